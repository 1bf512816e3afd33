/*
 * Maps XML resource names to integer resource identifiers, held in static fields that are not
 * final.
 */
package app.main;

public abstract class XmlRes {
    public static int data_extraction_rules = 0x7f150000;
    public static int filepaths = 0x7f150002;
    public static int network_security_config = 0x7f150005;
    public static int network_security_config2 = 0x7f150006;
    public static int remote_config_defaults = 0x7f150007;
}
