/*
 * Shows the trouble codes read from a Bluetooth OBD adapter and saves their details through
 * DatabaseHelper. onCreate reads the last chosen device address from the default preferences and
 * starts a ConnectThread. It calls updateValues only if a socket is already set by then.
 * updateValues asks DTCManager for codes, and its callback fills dtcListGet. getValuesDTCJson then
 * looks each code up in a JSON asset, adds display lines to dtcList and inserts database rows.
 * addTableRow binds dtcList to the list on the UI thread. A timer in progressBarStoper shows a
 * no-codes message if dtcList is still empty after timeMilliSec.
 */
package com.rendatia.blueobd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rendatia.blueobd.DatabaseHelper;
import com.rendatia.blueobd.HomeActivity;
import com.rendatia.blueobd.R;
import com.rendatia.blueobd.UserPreferences;
import com.rendatia.blueobd.bluetooth.ConnectThread;
import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.commands.callbacks.BluetoothCallback;
import com.rendatia.blueobd.sdk.commands.callbacks.DTCsCallback;
import com.rendatia.blueobd.sdk.dtc.DTCManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TroubleCodesActivity extends Activity {
	// Globals
	public static final int timeMilliSec = 9000;
	/**
	 * Integer division, so 9000 / 1000 gives 9.
	 */
	public static final int timeSec = timeMilliSec / 1000;

	DatabaseHelper myDB;
	private ConnectThread connectThread;
	private BluetoothDevice dev = null;
	private BluetoothSocket socket = null;
	UserPreferences sharedData;
	UserPreferences deviceConnected;
	SharedPreferences prefs;
	private Button btnBTStatus;
	private ListView listViewDTC;
	private TextView errorDTC;
	BufferedReader readerP = null;
	private ProgressBar pbprogress;
	ListViewAdapterPIDS adapterListViewPIDS;
	ArrayAdapter<String> arrayAdapter;
    DTCManager dtcm;
    /**
     * Holds the lines shown in the list: each found code, followed by one line for each of its
     * description entries.
     */
    private ArrayList<String> dtcList = new ArrayList<String>();
    /**
     * Holds the raw codes from the latest read, in the order the callback delivered them.
     */
    private ArrayList<String> dtcListGet = new ArrayList<String>();
	/**
	 * Each code read adds the same dtcError map object again, so this list holds repeated
	 * references to one map that collects every code seen.
	 */
	private ArrayList DTCErrors = new ArrayList();
	private Map<String, String> dtcError = new HashMap<String, String>();
	private String[] dtcSolutiom;
	private String[] dtcDescriptionAS;
	private String[] dtcNameAS;
	private String[] dtcValueAS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_trouble_codes);
		/***
		 * Keep the screen on
		 */
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		pbprogress = (ProgressBar) findViewById(R.id.progressBar2);
		
		myDB = new DatabaseHelper(this);
		sharedData = UserPreferences.getInstance();		
		
		btnBTStatus = (Button) findViewById(R.id.btnBTStatus);
		errorDTC = (TextView) findViewById(R.id.errorDTC);
		listViewDTC = (ListView) findViewById(R.id.listViewDtc);
		
		errorDTC.setText(R.string.dialog_loading_body);
		pbprogress.setVisibility(View.VISIBLE);
		myDB.deleteData();		
		/**
		 * Aqui chequeamos en el preference el ultimo dispositivo.
		 */
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference holds the saved device address and is null when none was ever chosen.
		String remoteDevice = prefs.getString("bluetooth_list_preference",
				null);
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		// getRemoteDevice is called only for a non-empty address; otherwise dev stays null and the
		// error branch below runs.
		if (remoteDevice != null && !"".equals(remoteDevice)) {
			dev = btAdapter.getRemoteDevice(remoteDevice);
		}
		
		//Color amarillo
		btnBTStatus.setBackgroundColor(Color.parseColor("#FFFFFB00"));
		
		// With no saved device, the timer still runs so the loading text gets replaced after 9
		// seconds while dtcList is empty.
		if (remoteDevice == null || "".equals(remoteDevice)) {
			Log.e("forgot","No veo nada dentro del trouble code activity y no vi nada dentro de remotedevice");
			progressBarStoper();
		}
		// No device means no connection attempt: the status turns red and a dialog whose OK
		// returns to HomeActivity is shown.
		if (dev == null){
			// Color rojo
			btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
			errorDTC.setText(R.string.error_code_detected);
			pbprogress.setVisibility(View.GONE);	
			closeTorubles(getString(R.string.text_bluetooth_error_connecting));						
		}else{
			connectThread = new ConnectThread(dev);
			// socket is set only inside this callback, so the DTCManager built below gets whatever
			// socket holds at that moment, and reading starts only if didConnect has already run.
			connectThread.connect(new BluetoothCallback() {
				@Override
				public void didConnect(Boolean state) {																				
					socket = connectThread.mmSocket;																									
					btnBTStatus.setBackgroundColor(Color.parseColor("#95f411"));								
											
				}
			});
		}
		
		if (dev == null){
			// Color rojo
			btnBTStatus.setBackgroundColor(Color.parseColor("#FFFF0000"));
			errorDTC.setText(R.string.error_code_detected);
			pbprogress.setVisibility(View.GONE);	
			
		}			
		// Built even when socket is null.
		dtcm = new DTCManager(socket,this);
		
		if (socket != null) {
			updateValues();
		}		
	}

	/**
	 * Pairs two parallel resource string arrays by index, for example keys {"A","B"} and values
	 * {"x","y"} give A→x, B→y. The key array's length drives the loop, so the value array must be
	 * at least as long. A repeated key keeps its last value.
	 */
	Map<String, String> getDict(int keysID, int valuesID) {
		Log.i("LocoT", "Esto es antes del error"+keysID+"error"+valuesID);
	      String[] keys = getResources().getStringArray(keysID);
	      // This log reads keys[0] to keys[2], so the key array needs at least three entries.
	      Log.i("LocoT", "Esto es despues del error"+keys[0]+"  "+keys[1]+"  "+keys[2]);
	      String[] values = getResources().getStringArray(valuesID);
	      Map<String, String> dict = new HashMap<String, String>();

	      for(int i = 0, l = keys.length; i < l; i++) {
	        dict.put(keys[i], values[i]);
	      }
	      return dict;
	}	
	/**
	 * Reads the DTC.cvs asset as one JSON object keyed by code. For each code in dtcListGet it
	 * builds text from its "causa", "descripción" and "posible_solucion" objects, adds display
	 * lines to dtcList and inserts one database row. A code that is missing or lacks a field
	 * throws inside the loop; the catch skips it, with no row and no list lines.
	 */
	public void getValuesDTCJson(){
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Taken once, so every row inserted in this call shares the same timestamp.
		String currentDateandTime = sdf.format(new Date());

		try {
		   // If the asset cannot be opened, the exception is swallowed and readerP keeps its
		   // previous value.
		   readerP = new BufferedReader(		
			  new InputStreamReader(getAssets().open("DTC.cvs")));
		  } catch (IOException e){
		   }
		try {
			String mLineP;  
			StringBuilder sbP = new StringBuilder();
			// Lines are joined without separators, which still works for JSON.
			while ((mLineP = readerP.readLine()) != null) {
			   sbP.append(mLineP); 
			}	 
			String jsonP = sbP.toString();		 
			JSONObject reader = null;
			try {
				reader = new JSONObject(jsonP);
			} catch (JSONException e) {
				e.printStackTrace();
			} 

		// Recorre todo el array de dtc.

				for (int n = 0; n <= dtcListGet.size(); n++) {
					try {
						JSONObject obj = reader.getJSONObject(dtcListGet.get(n).toString());
						JSONObject causa = obj.getJSONObject("causa");
						JSONObject descripcion = obj.getJSONObject("descripción");
						JSONObject posible_solucion = obj.getJSONObject("posible_solucion");
						StringBuilder cause2 = new StringBuilder();
						StringBuilder description2 = new StringBuilder();
						StringBuilder poSol = new StringBuilder();

						if (causa != null && descripcion != null && posible_solucion != null) {
							Iterator<String> causeA = causa.keys();						    
							while (causeA.hasNext()) {
								String key = causeA.next();
								String value = causa.getString(key);
								cause2.append(key+": "+value+"\n");						
							}					 
							Iterator<String> descripA = descripcion.keys();						         
							// The code is added before its description lines, so the list shows
							// each code followed by its details.
							dtcList.add(dtcListGet.get(n).toString());												      
							while (descripA.hasNext()) {
								String keyDes = descripA.next();
								String valueDes = descripcion.getString(keyDes);
								description2.append(keyDes+": "+valueDes+"\n");							
								dtcList.add(getString(R.string.dtc_description)+ " " + keyDes+ ": " +valueDes);	
							}
							Iterator<String> posPosible = posible_solucion.keys();			  	  
							while (posPosible.hasNext()) {
								String keyPos = posPosible.next();
								String valuePos = posible_solucion.getString(keyPos);
								poSol.append(keyPos + ": " +  valuePos+"\n");
							}

							// Insert data to sqlite 

							myDB.insertData(dtcListGet.get(n).toString(), description2.toString(),							    		  
									currentDateandTime, poSol.toString(),
									"Contacte con el Departamento Técnico: Telf. +34 000000000",
									cause2.toString());			     
						} else {

							Toast.makeText(this, "El códigio de DTC fue: " + dtcListGet.get(n).toString(), Toast.LENGTH_LONG).show();

						}
					}catch (Throwable th) {
					}	         	    	
				}			
		}catch (IOException e) {

		}finally {

			if (readerP != null) {
				try {
					readerP.close();
				} catch (IOException e) {

				}
			}
		}
	}		

    /**
     * Sleeps timeMilliSec on a plain thread, then posts to the UI thread. The post sits in
     * finally, so an interrupt still runs it. It hides the progress bar only when dtcList is empty
     * and otherwise leaves the display to addTableRow.
     */
    public void progressBarStoper(){

        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(timeMilliSec);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dtcList.size() == 0) {
                                errorDTC.setText(R.string.no_error_code_detected);
                                pbprogress.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        };

        t.start();
    }	
	// Reads the DTCs from the OBD device and shows them
    public void updateValues() {
    	Log.i("LocoT", "Arriba del update");
    	// The timer starts before the request, so the no-codes message appears if no result lands
    	// within 9 seconds.
    	progressBarStoper();
    	//Obtenemos la fecha y hora
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();		 	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.format(new Date());	    	

    	dtcm.getDTCs(new DTCsCallback() {
    		@Override
    		public void didGetDTCs(String[] dtcValues) {
    			Log.i("LocoT", "Simple debajo de didgetdtc");
    			// Both lists are cleared first, so a later read replaces the earlier results
    			// instead of adding to them.
    			dtcListGet.clear();
    			dtcList.clear();
                for (String dtcValue : dtcValues) {
                	Log.i("LocoT", "Adentro del for");

    				dtcNameAS = getResources().getStringArray(R.array.dtc_values);
                	// The dictionary is rebuilt from resources for every code read.
                	Map<String, String> dictionary = getDict( R.array.dtc_keys, R.array.dtc_values);
                	String dtcString = dtcValue + ": " + dictionary.get(dtcValue);           
                	dtcListGet.add(dtcValue);
                	// A code absent from dtc_keys gets a null value from the map lookup.
                	dtcError.put(dtcValue, dictionary.get(dtcValue));
                	DTCErrors.add(dtcError);
                	sharedData.setDtcCodes(DTCErrors);
                }
                // Must run before addTableRow, because it is what fills dtcList.
                getValuesDTCJson();
                addTableRow();
            }
        });

      AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				try {
				 Log.i("LocoT", "Despu´´ del async");
					// socket is non-null here, since updateValues is only called after the null
					// check in onCreate.
					DataStream dataStream = new DataStream(socket.getInputStream(), "43");
        			if (dtcList.size() == 0) {
        				runOnUiThread(new Runnable(){
							@Override
							public void run() {

							}	        					
	        				});		        					
    				} 
					// When no data comes back, the UI shows the no-codes message, provided dtcList
					// is still empty.
					boolean hasData = dataStream.readRawDataDTC("03");
					if(hasData) {
						Log.i("LocoT", "Dentro del isNO data del boolesn ");
		} else{
			Log.i("LocoT", "Dentro else después de eso isNOdata no pasa");
			runOnUiThread(new Runnable(){
				@Override
				public void run() {							

				if (dtcList.size() == 0) {
					errorDTC.setText(R.string.no_error_code_detected);
					pbprogress.setVisibility(View.GONE);
				}
				}
			});	
		}	    				
					// Runs whether or not readRawDataDTC found data.
					dataStream.readRawData();
				} catch (IOException e) {
			
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
                    }
                });
				}
			}
		});
}	

    /**
     * The adapter wraps dtcList itself. The message depends on dtcListGet, not dtcList: if two
     * codes are read but neither is in the asset, the text says codes were detected while the list
     * stays empty.
     */
    private void addTableRow() {
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dtcList);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorDTC.setText(dtcListGet.isEmpty() ? R.string.no_error_code_detected : R.string.error_code_detected);
                listViewDTC.setAdapter(arrayAdapter);
                pbprogress.setVisibility(View.GONE);
            }
        });
    }	    
	/**
	 * Its OK button goes to HomeActivity through callMain and finishes this activity.
	 */
	public void closeTorubles(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TroubleCodesActivity.this);
		builder.setTitle(getString(R.string.main_confirmation));
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int wich) {
						callMain();
						dialog.dismiss();
					}	
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void callMain() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onBackPressed(){		
		try {
			if (socket != null) {
			socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
	private synchronized void stopThread(Thread thread) {
	}	
}
