/*
 * Splits on a regex delimiter, trims each piece and drops the empty ones; "a, ,b" with "," gives
 * [a, b].
 */
package app.selletor;

import java.util.ArrayList;

public abstract class StringUtils {

    public static String[] splitTrimmed(String value,String delimeter){
        String[] arr = value.split(delimeter);
        ArrayList<String> strs = new ArrayList<>();
        for(String s : arr){
            s = s.trim();
            if(s.length() > 0) strs.add(s);
        }
        return strs.toArray(new String[0]);
    }
}
