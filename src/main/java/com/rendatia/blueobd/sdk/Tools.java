package com.rendatia.blueobd.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by the OBD commands and the DTC manager.
 */
public class Tools {

    private static final String[] DTC_LETTERS = {"P", "C", "B", "U"};

    /**
     * Readable form of the response bytes, as two-digit upper-case hex separated by spaces.
     */
    public static String integerArrayToString(List<Integer> values) {
        StringBuilder sb = new StringBuilder();
        for (Integer v : values) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", v));
        }
        return sb.toString();
    }

    /**
     * Cuts text into consecutive pieces of the given size; the last piece may be shorter.
     */
    public static List<String> splitEqually(String text, int size) {
        List<String> pieces = new ArrayList<>((text.length() + size - 1) / size);
        for (int start = 0; start < text.length(); start += size) {
            pieces.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return pieces;
    }

    /**
     * Each hex digit as four zero-padded bits: "1" gives "0001".
     */
    public static String hexStringToBinary(String hex) {
        StringBuilder sb = new StringBuilder();
        for (char c : hex.toCharArray()) {
            String bits = Integer.toBinaryString(Character.digit(c, 16));
            sb.append("0000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }

    /**
     * First two bits pick the system letter (00 P, 01 C, 10 B, 11 U), the next two the first digit.
     */
    public static String DTCBinariesParser(String letterBits, String digitBits) {
        return DTC_LETTERS[Integer.parseInt(letterBits, 2)] + Integer.parseInt(digitBits, 2);
    }
}
