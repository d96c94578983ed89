/*
 * Part of the ELM327 adapter stand-in: a Robolectric shadow of BluetoothDevice that attaches the stand-in to every
 * RFCOMM socket the app creates, a new socket each time as a real device gives (Robolectric's own shadow hands out one
 * shared socket until it is reset). src/test/resources/robolectric.properties names it, so every run has it.
 */
package elm327;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowElm327Device extends ShadowBluetoothDevice {

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        ShadowBluetoothDevice.reset();
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        Elm327StandIn.attach(socket);
        return socket;
    }
}
