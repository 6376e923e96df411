/*
 * Converts mm:ss.xx text timestamps to milliseconds and compares them with a playback position,
 * and turns positions into a whole-number progress percentage.
 */
package com.fendabex.conversation.util;

import java.util.regex.PatternSyntaxException;

public class DateTimeUtils {
    public static boolean compareTime(long curTimeMills, String time) {
        return curTimeMills >= getMilliseconds(time);
    }

    /**
     * Reads two minute digits, two second digits and two hundredths digits, e.g. "01:23.45" gives
     * 60000 + 23000 + 450 = 83450.
     */
    public static long getMilliseconds(String time) {
        long second = 0;
        try {
            String[] times = time.split(":");
            // stays 0 if any part cannot be parsed
            second = Integer.parseInt(times[0].substring(0, 2)) * 60 * 1000
                    + Integer.parseInt(times[1].substring(0, 2)) * 1000
                    + Integer.parseInt(times[1].substring(3, 5)) * 10;
        } catch (NullPointerException | PatternSyntaxException e) {

        } catch (NumberFormatException e) {

        } catch (IndexOutOfBoundsException e) {

        }
        return second;
    }

    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = 0.0;

        // Both values are cut to whole seconds first, so 45500 of 120000 ms gives 45/120 = 37.5,
        // returned as 37.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds / totalSeconds) * 100);

        return percentage.intValue();
    }
}
