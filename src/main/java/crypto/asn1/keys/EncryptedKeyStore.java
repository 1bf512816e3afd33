/*
 * Keeps encrypted private key records (EncryptedPrivateKeyInfo), one per algorithm identifier, and
 * converts them to and from a DER SEQUENCE of those records. getInstance parses a sequence and
 * keys each record by its own algorithm, while put files any record whose algorithm is outside
 * knownAlgorithms under pbes2Oid. getByAlgorithm passes its result through upgradeInfo, which
 * rewrites records under a known algorithm into plain PBES2 form, while getDefault returns records
 * unchanged. The map is a HashMap, so encoding order and the getDefault fallback do not follow
 * insertion order.
 */
package crypto.asn1.keys;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class EncryptedKeyStore
        extends ASN1Object
{
    /**
     * Maps an algorithm identifier to the one record stored under it; a second record with the
     * same key replaces the first.
     */
    HashMap entries = new HashMap();
    /**
     * Filled once by the static block with the ten 101-series identifiers from Pkcs8Oids;
     * membership decides both the key put uses and whether upgradeInfo rewrites a record.
     */
    static HashSet knownAlgorithms;

    static
    {
        knownAlgorithms = new HashSet();
        knownAlgorithms.add(Pkcs8Oids.oid101One);
        knownAlgorithms.add(Pkcs8Oids.oid101Two);
        knownAlgorithms.add(Pkcs8Oids.oid101Three);
        knownAlgorithms.add(Pkcs8Oids.oid101Four);
        knownAlgorithms.add(Pkcs8Oids.oid101Five);
        knownAlgorithms.add(Pkcs8Oids.oid101Six);
        knownAlgorithms.add(Pkcs8Oids.oid101Seven);
        knownAlgorithms.add(Pkcs8Oids.oid101Eight);
        knownAlgorithms.add(Pkcs8Oids.oid101Nine);
        knownAlgorithms.add(Pkcs8Oids.oid101NinetyNine);
    }

    public EncryptedKeyStore() {}

    // Entries under one of the known algorithms carry wrapped PBES2 parameters; expose them as plain PBES2.
    private static EncryptedPrivateKeyInfo upgradeInfo(EncryptedPrivateKeyInfo paramEncryptedPrivateKeyInfo)
    {
        if (paramEncryptedPrivateKeyInfo == null) {
            return null;
        }
        // Records under any other algorithm are returned as they are, so only the known set is
        // rewritten.
        if (!knownAlgorithms.contains(paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm())) {
            return paramEncryptedPrivateKeyInfo;
        }
        // The record's parameters must parse as a Pbes2Wrapper; only its inner PBES2Parameters are
        // kept, and the encrypted bytes carry over unchanged.
        Pbes2Wrapper localPbes2Wrapper = Pbes2Wrapper.getInstance(paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters());
        return new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBES2, localPbes2Wrapper.parameters), paramEncryptedPrivateKeyInfo.getEncryptedData());
    }

    public final EncryptedPrivateKeyInfo getDefault()
    {
        // A record under pbes2Oid wins; after put this is the latest record with an unknown
        // algorithm.
        EncryptedPrivateKeyInfo localObject = (EncryptedPrivateKeyInfo)this.entries.get(Pkcs8Oids.pbes2Oid);
        if (localObject != null) {
            return localObject;
        }
        // Fallback for parsed stores, where unknown algorithms keep their own keys: the first
        // non-known key in HashMap order is returned, unconverted. Keys {oid101One, X} give X's
        // record; only known keys give null.
        Set localSet = this.entries.keySet();
        Iterator localIterator = localSet.iterator();
        while (localIterator.hasNext())
        {
            ASN1ObjectIdentifier localASN1ObjectIdentifier = (ASN1ObjectIdentifier)localIterator.next();
            if (!knownAlgorithms.contains(localASN1ObjectIdentifier)) {
                return (EncryptedPrivateKeyInfo)this.entries.get(localASN1ObjectIdentifier);
            }
        }
        return null;
    }

    public final ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector localASN1EncodableVector = new ASN1EncodableVector();
        // Records are written in HashMap iteration order; the map keys are not encoded, since each
        // record carries its own algorithm.
        Iterator localIterator = this.entries.values().iterator();
        while (localIterator.hasNext()) {
            localASN1EncodableVector.add((EncryptedPrivateKeyInfo)localIterator.next());
        }
        return new DERSequence(localASN1EncodableVector);
    }

    private EncryptedKeyStore(ASN1Sequence paramASN1Sequence)
    {
        ASN1Encodable[] arrayOfASN1Encodable = paramASN1Sequence.toArray();
        for (int i = 0; i < arrayOfASN1Encodable.length; i++)
        {
            EncryptedPrivateKeyInfo localEncryptedPrivateKeyInfo = EncryptedPrivateKeyInfo.getInstance(arrayOfASN1Encodable[i]);
            // Keyed by the record's actual algorithm, unlike put, so a parsed record with an
            // unknown algorithm stays under that algorithm.
            this.entries.put(localEncryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm(), localEncryptedPrivateKeyInfo);
        }
    }

    public final EncryptedPrivateKeyInfo getByAlgorithm(ASN1ObjectIdentifier paramASN1ObjectIdentifier)
    {
        // Exact key lookup; a missing key yields null because upgradeInfo passes null through.
        return upgradeInfo((EncryptedPrivateKeyInfo)this.entries.get(paramASN1ObjectIdentifier));
    }

    public final void removeByAlgorithm(ASN1ObjectIdentifier paramASN1ObjectIdentifier)
    {
        this.entries.remove(paramASN1ObjectIdentifier);
    }

    public static EncryptedKeyStore getInstance(Object paramObject)
    {
        if (null != paramObject) {
            return new EncryptedKeyStore(ASN1Sequence.getInstance(paramObject));
        }
        return null;
    }

    public final ASN1ObjectIdentifier[] getAlgorithms()
    {
        ASN1ObjectIdentifier[] arrayOfASN1ObjectIdentifier = new ASN1ObjectIdentifier[0];
        // The empty array only supplies the element type; toArray allocates one of the right size.
        return (ASN1ObjectIdentifier[])this.entries.keySet().toArray(arrayOfASN1ObjectIdentifier);
    }

    // Entries with an algorithm outside the known set are stored under the PBES2 identifier.
    public final void put(EncryptedPrivateKeyInfo paramEncryptedPrivateKeyInfo)
    {
        ASN1ObjectIdentifier localASN1ObjectIdentifier = paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm();
        if (!knownAlgorithms.contains(localASN1ObjectIdentifier)) {
            localASN1ObjectIdentifier = Pkcs8Oids.pbes2Oid;
        }
        // Replaces any record already under this key, so only the latest unknown-algorithm record
        // is kept.
        this.entries.put(localASN1ObjectIdentifier, paramEncryptedPrivateKeyInfo);
    }
}
