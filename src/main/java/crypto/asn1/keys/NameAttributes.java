/*
 * Reads and writes a DER SEQUENCE holding a UTF8 name and an optional nested sequence of
 * type-and-value attributes. getInstance parses the input, getIdentifierValue scans the attributes
 * for identifierOid, and toASN1Primitive writes the same two parts back.
 */
package crypto.asn1.keys;

import com.bradezo.provider.asn1.ASN1EncodableVector;
import com.bradezo.provider.asn1.ASN1Object;
import com.bradezo.provider.asn1.ASN1Primitive;
import com.bradezo.provider.asn1.ASN1Sequence;
import com.bradezo.provider.asn1.DERSequence;
import com.bradezo.provider.asn1.DERUTF8String;
import com.bradezo.provider.asn1.crmf.AttributeTypeAndValue;

public final class NameAttributes
  extends ASN1Object
{
  private DERUTF8String name;
  private ASN1Sequence attributes;
  
  private NameAttributes(ASN1Sequence paramASN1Sequence)
  {
    // Element 0 must be a UTF8 string; a second element, when present, must be a sequence, and any
    // further elements are ignored.
    this.name = DERUTF8String.getInstance(paramASN1Sequence.getObjectAt(0));
    if (paramASN1Sequence.size() > 1) {
      this.attributes = ASN1Sequence.getInstance(paramASN1Sequence.getObjectAt(1));
    }
  }
  
  public static NameAttributes getInstance(Object paramObject)
  {
    if (null != paramObject) {
      return new NameAttributes(ASN1Sequence.getInstance(paramObject));
    }
    return null;
  }
  
  private AttributeTypeAndValue[] getAttributeArray()
  {
    if (this.attributes == null) {
      // Null, not an empty array, signals that no attribute sequence was present.
      return null;
    }
    int i = this.attributes.size();
    AttributeTypeAndValue[] arrayOfAttributeTypeAndValue = new AttributeTypeAndValue[i];
    for (int j = 0; j != i; j++) {
      // Elements are parsed only here, so a malformed attribute surfaces when the identifier is
      // looked up.
      arrayOfAttributeTypeAndValue[j] = AttributeTypeAndValue.getInstance(this.attributes.getObjectAt(j));
    }
    return arrayOfAttributeTypeAndValue;
  }
  
  public final ASN1Primitive toASN1Primitive()
  {
    ASN1EncodableVector localASN1EncodableVector = new ASN1EncodableVector();
    localASN1EncodableVector.add(this.name);
    if (this.attributes != null) {
      localASN1EncodableVector.add(this.attributes);
    }
    return new DERSequence(localASN1EncodableVector);
  }
  
  public final TypedValue getIdentifierValue()
  {
    AttributeTypeAndValue[] arrayOfAttributeTypeAndValue = getAttributeArray();
    if (arrayOfAttributeTypeAndValue == null) {
      return null;
    }
    int i = arrayOfAttributeTypeAndValue.length;
    for (int j = 0; j < i; j++) {
      // The first attribute of the identifier type wins and its value goes through
      // TypedValue.getInstance; absent attributes or no match give null.
      if (Pkcs8Oids.identifierOid.equals(arrayOfAttributeTypeAndValue[j].getType())) {
        return TypedValue.getInstance(arrayOfAttributeTypeAndValue[j].getValue());
      }
    }
    return null;
  }
}
