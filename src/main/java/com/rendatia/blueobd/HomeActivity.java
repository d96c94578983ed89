/*
 * Builds the main menu screen. It shows a toolbar logo for the car brand stored in
 * UserPreferences, wires six image buttons, a car-choice strip and a flashlight button, and
 * handles the side navigation drawer. Before it opens a diagnostic screen it turns the Bluetooth
 * adapter on. For four of those screens it also needs a device address saved in the default shared
 * preferences; without one, a dialog sends the user to ConfigActivity. Most paths start the next
 * activity and then finish this one. The flashlight uses the Camera API below Android M and
 * CameraManager torch mode from M on, with the on/off flag for the newer path kept in the shared
 * UserPreferences object.
 */
package com.rendatia.blueobd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendatia.blueobd.activity.CarChoiceActivity;
import com.rendatia.blueobd.activity.ItemReportListActivity;
import com.rendatia.blueobd.activity.ItvGasExamActivity;
import com.rendatia.blueobd.activity.OnBoardLiveActivity;
import com.rendatia.blueobd.activity.TroubleCodeEraserActivity;
import com.rendatia.blueobd.activity.TroubleCodesActivity;
import com.rendatia.blueobd.authentication.LoginActivity;
import com.rendatia.blueobd.configurations.ConfigActivity;
import com.rendatia.blueobd.configurations.LanguageSelector;
import com.rendatia.blueobd.configurations.MyAccountActivity;
import com.rendatia.blueobd.configurations.SupportActivity;
import com.rendatia.blueobd.configurations.WorkshopsActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Registers itself as the drawer listener, so onNavigationItemSelected receives every drawer menu
 * tap.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it is shared across the process; it points at the live activity from onCreate
     * until finish() sets it back to null.
     */
    public static HomeActivity instance = null;
    /**
     * Set true once Camera.open succeeds on a pre-M device that has a flash, and never reset to
     * false, so after that the no-flash dialog cannot appear again.
     */
    boolean isFlashLightOn = false;
    /**
     * Tracks whether the pre-M torch is lit; each click switches to the opposite mode.
     */
    boolean isOn = false;
    /**
     * Set by the Yes button of the exit dialog in onBackPressed.
     */
    boolean bye = false;
    /**
     * Brand index read from UserPreferences; 0 to 15 pick a toolbar logo, and any other value
     * leaves the logo unchanged.
     */
    int carchoice;

    private Boolean isTorchOn;
    private LinearLayout lLBtnCarChoice;
    private ImageButton iVCarLogo;
    private ImageButton imageButton;
    private ImageButton imageButton2;
    private ImageButton imageButton3;
    private ImageButton imageButton4;
    private ImageButton imageButton5;
    private ImageButton imageButton6;
    private ImageButton imageButtonFlashLight;
    private MediaPlayer mp;
    private ImageView imageView3;
    /**
     * Camera parameters for the pre-M flashlight path, refetched each time the camera is reopened.
     */
    private Parameters parameters;
    /**
     * Camera held by the pre-M flashlight path; onDestroy releases it if it is still open.
     */
    private Camera camera;
    private String mCameraId;
    private CameraManager mCameraManager;
    /**
     * Remote device built from the saved address; four of the menu buttons check it for null
     * before opening their screens.
     */
    private BluetoothDevice dev;
    private BluetoothSocket socket;
    /**
     * Device address read from the preference key bluetooth_list_preference; null means no device
     * has been chosen yet.
     */
    private String remoteDevice;
    private FirebaseAuth firebaseAuth;
    private ProgressDialog progressDialog;
    private boolean enablefunction = false;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    SharedPreferences prefs;

    /**
     * Default Bluetooth adapter, fetched once when the activity object is created and used both to
     * enable the radio and to resolve the saved device address.
     */
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Process-wide singleton that carries the car choice and the flashlight flag between screens.
     */
    UserPreferences sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the status bar and keeps the screen from sleeping while the menu is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's open or closed state after setup.
        toggle.syncState();

        // Published here and cleared in finish(), so code that reads the static reference sees
        // null once the screen closes.
        instance = this;
        isTorchOn = false;

        // Switches the Bluetooth radio on as soon as the menu appears, without asking the user;
        // turnOnBluetooth repeats this before each diagnostic screen.
        if (!btAdapter.isEnabled()) {
            btAdapter.enable();
        }

        //Opciones de cada menú de izquierda a derecha
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        sharedData = UserPreferences.getInstance();

        // Read before the switch below so the toolbar logo matches the saved brand.
        carchoice = sharedData.getCarChoice();

        /* Extraer la informacion de la preferencia del bluetooth si no se ha configurado */
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        remoteDevice = prefs.getString("bluetooth_list_preference", null);
        // With no saved address, dev stays null and getBluetoothDevices shows the dialog that
        // leads to ConfigActivity.
        if (remoteDevice == null) {
            //No hay ningun dispositivo conectado, No hay dispositivo Bluetooth seleccionado
            getBluetoothDevices();
        } else {
            // getRemoteDevice turns the saved hardware address into a device object without
            // opening a connection; a string that is not a valid Bluetooth address makes it throw
            // IllegalArgumentException.
            dev = btAdapter.getRemoteDevice(remoteDevice);
        }


        // Created once here and reused by the logout path in onNavigationItemSelected.
        progressDialog = new ProgressDialog(this);

        imageButtonFlashLight = (ImageButton) findViewById(R.id.imageButtonFlashLight);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageButton = (ImageButton) findViewById(R.id.imageButton);
        imageButton2 = (ImageButton) findViewById(R.id.imageButton2);
        imageButton3 = (ImageButton) findViewById(R.id.imageButton3);
        imageButton4 = (ImageButton) findViewById(R.id.imageButton4);
        imageButton5 = (ImageButton) findViewById(R.id.imageButton5);
        imageButton6 = (ImageButton) findViewById(R.id.imageButton6);
        lLBtnCarChoice = (LinearLayout) findViewById(R.id.lLBtnCarChoice);

        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseAuth.getInstance().getCurrentUser();

        // Example: a stored choice of 2 selects bmw_peq, while 16 or -1 match no case and keep the
        // layout's default background.
        switch(carchoice)
        {
            case 0:
                //If choice is "Any other"
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.circle_png);
                break;
            case 1:
                //If choice is Audi
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.audi_peq);
                break;
            case 2:
                //If choice is BMW
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.bmw_peq);
                break;
            case 3:
                //If choice is Chvrolet
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.chevrolet_peq);
                break;
            case 4:
                //If choice is Citroen
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.citroen_peq);
                break;
            case 5:
                //If choice is Ford
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.ford_peq);
                break;
            case 6:
                //If choice is Honda
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.honda_logo_peq);
                break;
            case 7:
                //If choice is Hyundai
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.hyundai_peq);
                break;
            case 8:
                //If choice is Kia
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.kia_logo_peq);
                break;
            case 9:
                //If choice is Mazda
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.mazda_peq);
                break;
            case 10:
                //If choice is Peugeot
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.peugeot_peq);
                break;
            case 11:
                //If choice is Toyota
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.toyota_peq);
                break;
            case 12:
                //If choice is Wolskwagen
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.wolskwagen_peq);
                break;
            case 13:
                //If choice is Seat
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.seat_peq);
                break;
            case 14:
                //If choice is Renault
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.renault_peq);
                break;
            case 15:
                //If choice is Skoda
                toolbar.findViewById(R.id.iVCarLogo).setBackgroundResource(R.drawable.skoda_peq);
                break;
        }

        // The first button is the only diagnostic entry that does not require a saved device; it
        // enables Bluetooth and opens the report list directly.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnOnBluetooth();
                imageButton.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                startActivity(new Intent(HomeActivity.this,ItemReportListActivity.class));
                // Finishing after startActivity takes the menu off the back stack, so Back on the
                // new screen does not return to this instance.
                finish();
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons two to five share this guard: with a resolved device they enable
                // Bluetooth, recolour themselves and open their screen; otherwise they fall
                // through to the device-setup dialog.
                if (dev != null) {//Si hay un dispositivo seleccionado
                    turnOnBluetooth();
                    imageButton2.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                    startActivity(new Intent(HomeActivity.this,OnBoardLiveActivity.class));
                    finish();
                } else {
                    getBluetoothDevices();//No hay un dispositivo configurado
                }
            }
        });

        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dev != null) {//Si hay un dispositivo seleccionado

                    turnOnBluetooth();
                    imageButton3.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                    startActivity(new Intent(HomeActivity.this,TroubleCodesActivity.class));
                    finish();
                } else {
                    getBluetoothDevices();
                }
            }
        });

        imageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dev != null) {//Si hay un dispositivo seleccionado

                    turnOnBluetooth();
                    imageButton4.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                    startActivity(new Intent(HomeActivity.this,TroubleCodeEraserActivity.class));
                    finish();
                } else {
                    getBluetoothDevices();
                }
            }
        });

        imageButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dev != null) {//Si hay un dispositivo seleccionado

                    turnOnBluetooth();
                    imageButton5.setBackgroundColor(Color.parseColor("#FF2C43D5"));
                    startActivity(new Intent(HomeActivity.this,ItvGasExamActivity.class));
                    finish();
                } else {
                    getBluetoothDevices();
                }
            }
        });

        imageButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens the brand picker and finishes; the logo here only changes when onCreate runs
        // again, since the choice is read there.
        lLBtnCarChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, CarChoiceActivity.class));
                finish();
            }
        });

        imageButtonFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M the Camera API drives the flash through preview and flash mode;
                // from M on, CameraManager.setTorchMode is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (getApplicationContext().getPackageManager()
                            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        // On each click this block alternates between opening and releasing the
                        // camera. Traced from a fresh start: click 1 opens the camera and lights
                        // the torch; click 2 releases it, then the off branch reopens it to set
                        // FLASH_MODE_OFF; click 3 releases that one and the on branch reopens it.
                        // So after every click on a device with a flash, camera holds an open
                        // instance.
                        if (camera == null) {
                            camera = Camera.open();
                            parameters = camera.getParameters();
                            isFlashLightOn = true;
                            Log.i("CamaraMi", "Siempre paso por aquí para activar la cámara");
                        } else {
                            camera.release();
                            camera = null;

                        }
                    }
                    // isFlashLightOn stays false only when the device reports no camera flash,
                    // which leads to the error dialog below.
                    if (isFlashLightOn) {
                        if (!isOn) {
                            Log.i("CamaraMi", "Aquí tengo la camara prendiendo" + parameters.toString());
                            if (camera != null) {
                                parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                                camera.startPreview();
                                isOn = true;
                                Log.i("CamaraMi", "Main2 pase por la camara 1" + parameters.toString() + camera.toString() + isOn + isFlashLightOn);
                            } else {
                                // Reached right after the block above released the camera, so the
                                // camera is opened again and its parameters refetched before the
                                // torch mode is applied.
                                camera = Camera.open();
                                parameters = camera.getParameters();
                                parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                                isFlashLightOn = true;
                                camera.setParameters(parameters);
                                camera.startPreview();
                                isOn = true;
                                Log.i("CamaraMi", "Main2 pase por el camara 2" + parameters.toString() + camera.toString() + isOn + isFlashLightOn);
                            }
                        } else {
                            if (camera != null) {
                                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                                camera.setParameters(parameters);
                                camera.stopPreview();
                                isOn = false;
                                Log.i("CamaraMi", "Main2 pase por el camara 3" + parameters.toString() + camera.toString() + isOn + isFlashLightOn);
                            } else {
                                // Same reopen step as the on branch: the camera was just released
                                // above, so a fresh instance is opened to apply FLASH_MODE_OFF.
                                camera = Camera.open();
                                parameters = camera.getParameters();
                                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                                camera.setParameters(parameters);
                                camera.stopPreview();
                                isOn = false;
                                Log.i("CamaraMi", "Main2 pase por el camara 4" + parameters.toString() + camera.toString() + isOn + isFlashLightOn);
                            }
                        }
                    } else {
                        // Pressing Ok closes the whole menu activity, not just the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        builder.setTitle("Error....");
                        builder.setMessage("Flashlight is not Avialble in this device...");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int wich) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
                else {
                    // The flag lives in UserPreferences, so it survives leaving and recreating
                    // this activity within the same process.
                    if(!sharedData.getFlashlight())
                    {
                        // Stores true only if the torch request succeeded; on failure the flag
                        // stays false.
                        sharedData.setFlashlight(handleActionTurnOnFlashLight(HomeActivity.this));
                    }
                    else
                    {
                        // The helper returns true on success, so the negation stores false when
                        // the torch went off and keeps true when turning it off failed.
                        sharedData.setFlashlight(!handleActionTurnOffFlashLight(HomeActivity.this));
                    }

                }
            }
        });
    }

    /**
     * Does something only when dev is null. The dialog's Ok button opens ConfigActivity and
     * finishes this activity; dismissing the dialog any other way leaves the user on the menu with
     * dev still null.
     */
    public void getBluetoothDevices()//Configurar el dispositivo
    {
        if (dev == null) {
            new ConfigActivity();
            Log.e("Loco", "No Bluetooth device has been selected.");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.main_confirmation));
            builder.setMessage(R.string.no_bluetooth_connected_connet_one);
            builder.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int wich) {
                            startActivity(new Intent(HomeActivity.this, ConfigActivity.class));
                            dialog.dismiss();
                            finish();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /* Fin de la configuracion de la pantalla principal y los botones generales */

    /* Menu lateral de la izquierda */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only the configurations and logout items finish this activity; the others stack their
        // screen on top, so Back returns here.
        int id = item.getItemId();
        if (id == R.id.nav_support) {
            startActivity(new Intent(this, SupportActivity.class));
        } else if (id == R.id.nav_dealers) {
            startActivity(new Intent(this, WorkshopsActivity.class));
        } else if (id == R.id.nav_share) {
            startActivity(new Intent(this, LanguageSelector.class));
        } else if (id == R.id.nav_my_account) {
            startActivity(new Intent(this, MyAccountActivity.class));
        } else if (id == R.id.nav_survey) {
            Uri uri = Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?c=0&w=1");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.nav_configurations) {
            startActivity(new Intent(this, ConfigActivity.class));
            finish();
        } else if (id == R.id.nav_logout) {
            //Log out, usar el hilo para usar el progress dialog
            progressDialog.setMessage(getString(R.string.logging_out));
            progressDialog.show();
            // Sign-out and the login screen launch run on a new thread while the progress dialog
            // shows; finish() below runs at once, without waiting for that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    firebaseAuth = FirebaseAuth.getInstance();
                    firebaseAuth.signOut();
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    progressDialog.dismiss();
                }
            }).start();
            finish();
        }

        // Every branch, unmatched ids included, ends by closing the drawer and reporting the item
        // as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /* Fin del menu lateral */

    @Override
    public void onBackPressed() {

        // The dialog does not block, so show() returns before the user answers; Yes finishes the
        // activity from its own click handler.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.main_confirmation));
        builder.setMessage(getString(R.string.exit_confirmation));
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int wich) {
                        dialog.dismiss();
                        finish();
                        bye = true;
                    }
                })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                // User cancelled the dialog
                            }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        if (bye) {

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
        }

    }

    /**
     * BluetoothAdapter.enable only starts switching the radio on and returns before it is done, so
     * the radio may still be turning on when the next activity starts.
     */
    public void turnOnBluetooth() {
        if (!btAdapter.isEnabled()) {
            btAdapter.enable();
        }
    }

    /* Controles de la camara para prender la linterna del celular al presionar el botón que del layout que tenga un icono de una linterna */
    private static boolean handleActionTurnOnFlashLight(Context context) {

        // Lights the torch of the first camera id the system lists and returns true when the
        // request is accepted.
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String cameraId = cameraManager.getCameraIdList()[0];
            cameraManager.setTorchMode(cameraId, true);
            return true;

        } catch (CameraAccessException cae) {

            // Failures are logged and reported to the caller, which then keeps the stored
            // flashlight flag as it was.
            Log.e("Camara", cae.getMessage());
            cae.printStackTrace();
            return false;
        }
    }

    /**
     * Counterpart of the turn-on helper with torch mode false; it also returns true on success,
     * which the caller negates before storing.
     */
    private static boolean handleActionTurnOffFlashLight(Context context) {

        try {

            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String cameraId = cameraManager.getCameraIdList()[0];
            cameraManager.setTorchMode(cameraId, false);
            return true;

        } catch (CameraAccessException cae) {

            Log.e("Camara", cae.getMessage());
            cae.printStackTrace();
            return false;
        }
    }

    /**
     * Clearing instance here rather than in onDestroy makes it null as soon as finish is
     * requested, including the finish calls made by the navigation buttons.
     */
    @Override
    public void finish()
    {
        super.finish();
        instance = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pre-M camera if a flashlight click left it open.
        if (camera != null) {
            camera.release();
        }
    }

}
