package com.rendatia.blueobd.configurations;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.ListViewAdapter;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

/**
 * Lists the bonded Bluetooth devices. Tapping one stores it in UserPreferences and under the
 * bluetooth_list_preference key that HomeActivity reads; leaving the screen opens HomeActivity.
 */
public class ConfigActivity extends AppCompatActivity {

    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothDevice device = null;
    private BluetoothSocket socket = null;

    UserPreferences sharedData;
    ListViewAdapter adapterListBTDevices;

    private Button btnBackToMain;
    private Button bluetoothSearchBtn;

    private TextView tvBluetoothSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_select);

        sharedData = UserPreferences.getInstance();

        bluetoothSearchBtn = (Button) findViewById(R.id.bluetoothSearchBtn);
        btnBackToMain = (Button) findViewById(R.id.btnBackToMain);
        tvBluetoothSelected = (TextView) findViewById(R.id.textViewBluetoothSelected);
        final ListView listBluetoothFinded = (ListView) findViewById(R.id.listViewBluetoothDevices);

        //obtenemos los dispositivos vinculados e inicializamos la lista
        final ArrayList<CharSequence> pairedDeviceNames = new ArrayList<CharSequence>();
        // Kept parallel to pairedDeviceNames: index i in both lists is the same device. The click
        // handler reads the address by row position.
        final ArrayList<CharSequence> pairedDeviceAddress = new ArrayList<CharSequence>();

        // Get an instance of Bluetooth Adapter
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A missing or disabled adapter is only logged, and the screen still opens.
        if(bluetoothAdapter==null || !bluetoothAdapter.isEnabled()) {
            Log.d("BlueOBDX","Not appear any bluetooth");
        }

        // Devices without Bluetooth have no adapter, so there is nothing to list
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : null;

        // With no bonded devices the ListView gets no adapter, so it shows no rows and no click
        // can arrive.
        if(pairedDevices != null && pairedDevices.size() > 0) {
            for(BluetoothDevice mBluetoothDevice : pairedDevices) {
                //agregamos los dispositivos vinculados al listview
                pairedDeviceNames.add(mBluetoothDevice.getName());
                pairedDeviceAddress.add(mBluetoothDevice.getAddress());
            }

            adapterListBTDevices = new ListViewAdapter(this, pairedDeviceNames, pairedDeviceAddress);
            listBluetoothFinded.setAdapter(adapterListBTDevices);
        }

        //detectamos la seleccion de un elemento para guardar ese dispositivo
        listBluetoothFinded.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // position indexes the address list directly because the rows follow the order
                    // in which both lists were filled.
                    device = bluetoothAdapter.getRemoteDevice(pairedDeviceAddress.get(position).toString());
                    sharedData.setBluetoothDevice(device);
                    sharedData.setValueOBD(pairedDeviceAddress.get(position).toString());
                    PreferenceManager.getDefaultSharedPreferences(ConfigActivity.this).edit()
                            .putString("bluetooth_list_preference", pairedDeviceAddress.get(position).toString()).apply();

                    // Closes only after the values are stored. If any step throws, the screen
                    // stays open and the error is only logged.
                    startActivity(new Intent(ConfigActivity.this, HomeActivity.class));
                    finish();
                } catch (Exception e) {
                    Log.d("BlueOBDX",e.getMessage());
                }
            }
        });

        btnBackToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves any earlier selection in UserPreferences unchanged.
                startActivity(new Intent(ConfigActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
