package photo.kirakria.sparkle.glittereffect.kirakriacamera.util;

import java.util.Random;

public class ChanceRoller {

    /**
     * PreviewActivity sets this when its share interstitial shows and clears it on each new
     * preview. ShareActivity skips its back-home ad while it is true.
     */
    public static boolean adShown = false;
    public static Boolean rollChance(int totalChance, String probabilityStr) {
        /*
         * Returns true with a chance of probabilityStr out of totalChance.
         * A value that is not a plain non-negative number always gives false.
         */
        Boolean result = false;
        if(probabilityStr.matches("^\\d+$")) {
            // With totalChance 100 and "30", nextInt gives 1..100, so true for 1..30, about 30%.
            // totalChance must be at least 1.
            result = new Random().nextInt(totalChance)+1 <=  Integer.parseInt(probabilityStr);
        }
        return result;
    }
}
