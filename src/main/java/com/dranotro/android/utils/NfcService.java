package com.dranotro.android.utils;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.dranotro.android.R;

import io.dranotro.common.AppPin;
import io.dranotro.common.Contexts;
import io.dranotro.common.OtpDuration;
import io.dranotro.common.OtpUtils;

import java.util.Locale;

import okio.ByteString;

/** NFC {@link HostApduService} for host card emulation (HCE). */
public final class NfcService extends HostApduService {

    @Override
    public byte[] processCommandApdu(final byte[] apdu, final Bundle extras) {
        // Convert APDU to a hex string for logging and testing
        final String hexAPDU = ByteString.of(apdu).hex();
        L.i("HCE <- " + hexAPDU);

        // Prepare the Select AID APDU as hex string including the length byte for the AID
        final String aid = getString(R.string.key_nfc_hce_aid);
        // The expected command is CLA 00, INS A4, P1 04, P2 00, length, AID, Le 00. The AID
        // resource is hex with two characters per byte, hence the halved length.
        final String hexSelectAidApdu = String.format(Locale.ENGLISH, "00A40400%02d%s00",
                aid.length() / 2, aid);

        // A card reader is trying to connect, if the given APDU looks like a Select AID
        // APDU then accept it and return the OTP
        if (hexSelectAidApdu.equalsIgnoreCase(hexAPDU)) {
            if (AppPin.isPinRequired(this)) {
                // While a PIN is required, no OTP is sent: the app is opened and the reader gets
                // an empty response.
                startActivity(Contexts.getLaunchIntent(this));
            } else {
                final String otp = OtpUtils.getOtp(this, OtpDuration.Short);
                if (otp != null) {
                    L.i("HCE -> " + otp);
                    return otp.getBytes();
                }
            }
        }

        L.e("HCE: Unknown APDU received…");
        // Empty response for any other command, and also when no OTP is available.
        return new byte[0];
    }

    @Override
    public void onDeactivated(final int reason) {
        switch (reason) {
            case DEACTIVATION_DESELECTED:
                L.i("HCE: Deactivated! (DESELECTED)");
                break;
            case DEACTIVATION_LINK_LOSS:
                L.i("HCE: Deactivated! (LINK_LOSS)");
                break;
            default:
                L.i("HCE: Deactivated!");
        }
    }

}
