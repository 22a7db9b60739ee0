/*
 * Looks up one operator's value in a table of "operator=value" entries separated by ';'.
 */
package unnamed;

public class SmsRouting
{

    // Picks the operator's list out of a table "operator=list;operator=list", or null.
    public static String select(String table, String operator)
    {
        for(int start = 0; start < table.length();)
        {
            int end = table.indexOf(";", start);
            if(end == -1)
                end = table.length();
            int i = table.indexOf("=", start);
            // The i < end test stops an '=' from a later entry being used. For "cmcc=C0;unicom=U0"
            // and "unicom", the first entry fails and the second returns "U0".
            if(i != -1 && i < end && table.substring(start, i).equals(operator))
                return table.substring(i + 1, end);
            start = end + 1;
        }

        return null;
    }
}
