/*
 * Builds a DER SEQUENCE of explicitly tagged fields for one recipient: an optional key algorithm
 * under tag 1, then encryption algorithm, recipient identifier and encrypted key under tags 2 to
 * 4.
 */
package crypto.asn1.keys;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class KeyRecipientInfo
  extends ASN1Object
{
  private ASN1Integer version = new ASN1Integer(0L);
  private AlgorithmIdentifier keyAlgorithm;
  private AlgorithmIdentifier encryptionAlgorithm;
  private IssuerAndSerialNumber recipientId;
  private ASN1OctetString encryptedKey;
  
  public KeyRecipientInfo(AlgorithmIdentifier paramAlgorithmIdentifier1, AlgorithmIdentifier paramAlgorithmIdentifier2, IssuerAndSerialNumber paramIssuerAndSerialNumber, ASN1OctetString paramASN1OctetString)
  {
    // The first algorithm argument is the optional one; passing null leaves tag 1 out of the
    // encoding.
    this.keyAlgorithm = paramAlgorithmIdentifier1;
    this.encryptionAlgorithm = paramAlgorithmIdentifier2;
    this.recipientId = paramIssuerAndSerialNumber;
    this.encryptedKey = paramASN1OctetString;
  }
  
  public final ASN1Primitive toASN1Primitive()
  {
    ASN1EncodableVector localASN1EncodableVector = new ASN1EncodableVector();
    if (this.keyAlgorithm != null) {
      // The true flag makes each tag explicit, so the value keeps its own type inside the context
      // tag; leaving out tag 1 does not renumber the others, since each field is identified by its
      // tag number.
      localASN1EncodableVector.add(new DERTaggedObject(true, 1, this.keyAlgorithm));
    }
    localASN1EncodableVector.add(new DERTaggedObject(true, 2, this.encryptionAlgorithm));
    localASN1EncodableVector.add(new DERTaggedObject(true, 3, this.recipientId));
    localASN1EncodableVector.add(new DERTaggedObject(true, 4, this.encryptedKey));
    return new DERSequence(localASN1EncodableVector);
  }
}
