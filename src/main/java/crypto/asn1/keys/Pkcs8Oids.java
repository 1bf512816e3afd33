/*
 * Holds the object identifier constants shared by the keys package; as interface fields they are
 * implicitly public, static and final, and each is parsed from its dotted string when the
 * interface is first initialised.
 */
package crypto.asn1.keys;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract interface Pkcs8Oids
{
  /**
   * Every constant below except accessDescOid and pbes2Oid extends this arc, and the 10-series
   * entries nest one arc at a time down to the three leaves under tenOneOneOid.
   */
  public static final ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.2.410.200004");
  public static final ASN1ObjectIdentifier rootTenOid = new ASN1ObjectIdentifier("1.2.410.200004.10");
  public static final ASN1ObjectIdentifier tenOneOid = new ASN1ObjectIdentifier("1.2.410.200004.10.1");
  public static final ASN1ObjectIdentifier tenOneOneOid = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1");
  /**
   * NameAttributes.getIdentifierValue matches attribute types against this identifier.
   */
  public static final ASN1ObjectIdentifier identifierOid = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.1");
  public static final ASN1ObjectIdentifier tenOneOneTwoOid = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.2");
  public static final ASN1ObjectIdentifier tenOneOneThreeOid = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3");
  public static final ASN1ObjectIdentifier oidFifteen = new ASN1ObjectIdentifier("1.2.410.200004.1.15");
  public static final ASN1ObjectIdentifier oidFour = new ASN1ObjectIdentifier("1.2.410.200004.1.4");
  public static final ASN1ObjectIdentifier accessDescOid = new ASN1ObjectIdentifier("1.3.6.1.5.5.7.5.1.5");
  /**
   * The ten 101-series identifiers, from here to oid101NinetyNine, make up
   * EncryptedKeyStore.knownAlgorithms, whose records hold wrapped PBES2 parameters.
   */
  public static final ASN1ObjectIdentifier oid101One = new ASN1ObjectIdentifier("1.2.410.200004.1.101.1");
  public static final ASN1ObjectIdentifier oid101Two = new ASN1ObjectIdentifier("1.2.410.200004.1.101.2");
  public static final ASN1ObjectIdentifier oid101Three = new ASN1ObjectIdentifier("1.2.410.200004.1.101.3");
  public static final ASN1ObjectIdentifier oid101Four = new ASN1ObjectIdentifier("1.2.410.200004.1.101.4");
  public static final ASN1ObjectIdentifier oid101Five = new ASN1ObjectIdentifier("1.2.410.200004.1.101.5");
  public static final ASN1ObjectIdentifier oid101Six = new ASN1ObjectIdentifier("1.2.410.200004.1.101.6");
  public static final ASN1ObjectIdentifier oid101Seven = new ASN1ObjectIdentifier("1.2.410.200004.1.101.7");
  public static final ASN1ObjectIdentifier oid101Eight = new ASN1ObjectIdentifier("1.2.410.200004.1.101.8");
  public static final ASN1ObjectIdentifier oid101Nine = new ASN1ObjectIdentifier("1.2.410.200004.1.101.9");
  public static final ASN1ObjectIdentifier oid101NinetyNine = new ASN1ObjectIdentifier("1.2.410.200004.1.101.99");
  /**
   * EncryptedKeyStore files records with an unknown algorithm under this key and checks it first
   * in getDefault.
   */
  public static final ASN1ObjectIdentifier pbes2Oid = new ASN1ObjectIdentifier("1.2.840.113549.1.5.13");
}
