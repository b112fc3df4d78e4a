/*
 * Holds one shared, public string constant whose value is the text "DIALOG".
 */
package unnamed;

public class DialogConstants {

    public static final String DIALOG_TYPE = "DIALOG";
}
