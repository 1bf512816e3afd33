/*
 * Wraps PBES2Parameters in a DER SEQUENCE whose first element holds them under explicit tag 1 and
 * whose second is a UTF8 text; EncryptedKeyStore.upgradeInfo reads the parameters field after
 * parsing.
 */
package crypto.asn1.keys;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;

public final class Pbes2Wrapper
        extends ASN1Object
{
    PBES2Parameters parameters;
    ASN1UTF8String text;

    private Pbes2Wrapper(ASN1Sequence paramASN1Sequence)
    {
        // At least two elements are required; any beyond the second are ignored.
        if (paramASN1Sequence.size() < 2) {
            throw new IllegalArgumentException("size 2");
        }

        ASN1TaggedObject localASN1TaggedObject = (ASN1TaggedObject)paramASN1Sequence.getObjectAt(0);
        // A first element with any tag other than 1 leaves parameters null.
        if (localASN1TaggedObject.getTagNo() == 1) {
            this.parameters = PBES2Parameters.getInstance(localASN1TaggedObject.getExplicitBaseObject());
        }
        this.text = DERUTF8String.getInstance(paramASN1Sequence.getObjectAt(1));
    }

    public static Pbes2Wrapper getInstance(Object paramObject)
    {
        if ((paramObject instanceof Pbes2Wrapper)) {
            return (Pbes2Wrapper)paramObject;
        }
        if (null != paramObject) {
            return new Pbes2Wrapper(ASN1Sequence.getInstance(paramObject));
        }
        return null;
    }

    public final ASN1Primitive toASN1Primitive()
    {
        // A missing text is replaced before encoding and the field keeps the replacement, so the
        // second element is always written.
        if (this.text == null) {
            this.text = new DERUTF8String("");
        }
        ASN1EncodableVector localASN1EncodableVector = new ASN1EncodableVector();
        localASN1EncodableVector.add(new DERTaggedObject(true, 1, this.parameters));
        localASN1EncodableVector.add(this.text);
        return new DERSequence(localASN1EncodableVector);
    }

    public Pbes2Wrapper(PBES2Parameters paramPBES2Parameters)
    {
        this.parameters = paramPBES2Parameters;
        // Text starts unset; toASN1Primitive supplies it on the first encoding.
        this.text = null;
    }
}
