/*
 * Makes text look corrupted by appending randomly chosen combining marks after each non-whitespace
 * character, and picks random splash lines. Both draw from one shared Random. The three mark
 * tables are chosen from separately, with mark counts scaled by the intensity argument.
 */
package net.drarorex.client;

import java.util.Random;

public class ZalgoTextUtil {
    private static final char[] UP = "\u030D\u030E\u0304\u0305\u033F\u0311\u0306\u0310\u0312\u0313\u0314\u033D\u0309\u030F\u0300\u0301\u031A\u0315\u031A".toCharArray();
    private static final char[] DOWN = "\u0316\u0317\u0318\u0319\u031C\u031D\u031E\u031F\u0320\u0324\u0325\u0326\u0329\u032A\u032B\u032C\u032D\u032E\u032F\u0330\u0331\u0332\u0333\u0339\u033A\u033B\u033C".toCharArray();
    private static final char[] MID = "\u0315\u031B\u0300\u0301\u0358\u031A\u035C\u0361".toCharArray();
    /**
     * Unseeded, so output differs between calls and between runs.
     */
    private static final Random RANDOM = new Random();

    /**
     * Corrupts text using Zalgo diacritics based on the specified intensity level.
     * @param input The string to corrupt.
     * @param intensity Level of corruption; above 5 also adds middle marks.
     * @return Corrupted string.
     */
    public static String corrupt(String input, int intensity) {
        StringBuilder out = new StringBuilder();
        // Whitespace is copied with no marks, so word breaks stay readable.
        for (char c : input.toCharArray()) {
            out.append(c);
            if (!Character.isWhitespace(c)) {
                // The bound is max(1, intensity), so an intensity of 0 or below still gives
                // exactly one mark; intensity 4 gives 1 to 4.
                int marks = 1 + RANDOM.nextInt(Math.max(1, intensity));
                for (int i = 0; i < marks; i++) {
                    out.append(UP[RANDOM.nextInt(UP.length)]);
                }
                // Half as many lower marks, rounded down: 1 upper mark adds none, 5 add 2.
                for (int i = 0; i < marks / 2; i++) {
                    out.append(DOWN[RANDOM.nextInt(DOWN.length)]);
                }
                // Intensity 6 and up adds exactly one middle mark per character.
                if (intensity > 5) {
                    out.append(MID[RANDOM.nextInt(MID.length)]);
                }
            }
        }
        return out.toString();
    }

    public static final String[] SPLASH_LINES = {
        "it sees you.",
        "stop looking behind you.",
        "you were not supposed to load this save.",
        "it remembers your last death.",
        "the flowers are watching too.",
        "count your torches.",
        "it is closer than the render distance.",
        "do not trust the tall one."
    };

    /**
     * Uniform pick among the SPLASH_LINES entries.
     */
    public static String randomSplash() {
        return SPLASH_LINES[RANDOM.nextInt(SPLASH_LINES.length)];
    }
}
