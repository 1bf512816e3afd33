/*
 * Fills the shared name table ST.n with the runtime names of the engine's data classes and of
 * their fields and methods, each at a fixed integer slot. set() writes each class name directly.
 * For fields, it builds an instance whose fields hold distinct marker values, walks
 * getDeclaredFields(), and names each field by the marker its value matches rather than by its
 * declared name. Builder and StorageAccessManager method names come from anonymous subclasses
 * whose overrides carry SymIndex.STIndex slot numbers, and MDTIPermission's from annotations on
 * its own methods. Every write goes through setName, so ST.n must be allocated first and each slot
 * can be filled only once.
 */
package com.telsarix.enginesdk.av;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telsarix.enginesdk.DummyContext;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.ST;
import com.telsarix.enginesdk.SymIndex;
import com.telsarix.enginesdk.mdti.MDTIPermission;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;
import com.telsarix.enginesdk.scoped_storage.StorageAccessCallback;
import com.telsarix.enginesdk.scoped_storage.StorageAccessManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Symbol table for AV Engine.
 */
public class AVSymTable {
    /**
     * set symbol table
     */
    public static void set() throws InstantiationException {
        // Class names are written outside the try blocks, so a failure here propagates as the raw
        // exception from setName, not as an InstantiationException.
        setName(0, ScanElement.class.getName());
        ScanElement se = new ScanElement();
        se.context = new DummyContext();
        // The numbers 100 to 111 only serve as markers, and they are distinct within ScanElement,
        // so each one picks out a single field in the loop below. A new field needs a marker that
        // no other field of the same type already holds.
        se.scanScope = 100;
        se.recursiveScanOn = true;
        se.cloudScanType = 101;
        se.handler = new Handler(Looper.getMainLooper());
        se.cloudExtScanOn = false;
        se.targetType = 102;
        se.operationFlag = 103;
        se.blindDetectionLogOn = 104;
        se.blindDetectionFileUploadOn = 105;
        se.sendUnidentifiedInstallerOn = 106;
        // This string is later matched by reference, not by content, so only the instance's
        // identity matters.
        se.originalRequestor = SDKUtils.randomString(10);
        se.blindPurpose = 107;
        se.rescanCloud = 108;
        se.serviceNumber = 109;
        se.multiDexScanOn = 110;
        se.iconDensity = 111;
        try {
            // Each field is read back from se. Primitive fields come back boxed and are compared
            // with equals on a boxed marker, while reference fields are compared with ==. For
            // example, the int field set to 100 returns Integer 100, which equals
            // Integer.valueOf(se.scanScope) and so fills slot 2.
            Field[] declaredFields = ScanElement.class.getDeclaredFields();
            for (Field field : declaredFields) {
                // setAccessible lets private fields be read. Without it, field.get throws
                // IllegalAccessException, which the catch turns into an InstantiationException.
                field.setAccessible(true);
                Object value = field.get(se);
                // Branches are tried in order and the first match wins, and a field that matches
                // no marker is skipped silently. A boxed Integer never equals a Boolean or a Long,
                // so markers can only collide within one type.
                if (value == se.context) setName(1, field.getName());
                else if (Integer.valueOf(se.scanScope).equals(value)) setName(2, field.getName());
                else if (Boolean.valueOf(se.recursiveScanOn).equals(value)) setName(3, field.getName());
                else if (Integer.valueOf(se.multiDexScanOn).equals(value)) setName(245, field.getName());
                else if (Integer.valueOf(se.cloudScanType).equals(value)) setName(4, field.getName());
                else if (value == se.handler) setName(5, field.getName());
                else if (Boolean.valueOf(se.cloudExtScanOn).equals(value)) setName(6, field.getName());
                else if (Integer.valueOf(se.targetType).equals(value)) setName(148, field.getName());
                else if (Integer.valueOf(se.operationFlag).equals(value)) setName(178, field.getName());
                else if (Integer.valueOf(se.blindDetectionLogOn).equals(value)) setName(183, field.getName());
                else if (Integer.valueOf(se.blindDetectionFileUploadOn).equals(value)) setName(184, field.getName());
                else if (Integer.valueOf(se.sendUnidentifiedInstallerOn).equals(value)) setName(228, field.getName());
                else if (value == se.originalRequestor) setName(189, field.getName());
                else if (Integer.valueOf(se.blindPurpose).equals(value)) setName(197, field.getName());
                else if (Integer.valueOf(se.rescanCloud).equals(value)) setName(223, field.getName());
                else if (Integer.valueOf(se.serviceNumber).equals(value)) setName(229, field.getName());
                else if (Integer.valueOf(se.multiDexScanOn).equals(value)) setName(245, field.getName());
                else if (Integer.valueOf(se.iconDensity).equals(value)) setName(259, field.getName());
            }
        } catch (Throwable e) {
            // Any throwable from the loop, including the used-slot IllegalArgumentException from
            // setName, ends up here, tagged with the class being processed.
            throw new InstantiationException("Cannot get symbol of ScanElement, " + e.toString());
        }

        setName(7, ListScanElement.class.getName());
        ListScanElement lse = new ListScanElement();
        lse.appScope = 100;
        lse.targetDir = SDKUtils.randomString(10);
        lse.fileCollector = new FileCollector();
        // An empty array is still a distinct object, and arrays compare by reference in equals, so
        // this instance identifies its field at the check for slot 151.
        lse.targetTreeUris = new Uri[]{};
        lse.storageAccessManager = new StorageAccessManager();
        lse.optionThreatScan = 101;
        lse.scanMalware = 102;
        lse.scanMdtiDownDir = 103;
        try {
            Field[] declaredFields = ListScanElement.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(lse);

                // FileCollector does not override equals, so the check against lse.fileCollector
                // is a reference comparison, just like the == checks.
                if (Integer.valueOf(lse.appScope).equals(value)) setName(8, field.getName());
                else if (value == lse.targetDir) setName(9, field.getName());
                else if (lse.fileCollector.equals(value)) setName(150, field.getName());
                else if (lse.targetTreeUris.equals(value)) setName(151, field.getName());
                else if (lse.storageAccessManager.equals(value)) setName(147, field.getName());
                else if (Integer.valueOf(lse.optionThreatScan).equals(value)) setName(160, field.getName());
                else if (Integer.valueOf(lse.scanMalware).equals(value)) setName(161, field.getName());
                else if (Integer.valueOf(lse.scanMdtiDownDir).equals(value)) setName(190, field.getName());
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of ListScanElement, " + e.toString());
        }

        setName(10, SingleScanElement.class.getName());
        SingleScanElement sse = new SingleScanElement();
        sse.target = SDKUtils.randomString(10);
        sse.pkgName = SDKUtils.randomString(11);
        sse.isInstalled = false;
        // With isInstalled false and fd 1, the Boolean check and the Integer check can each match
        // only a field of their own boxed type.
        sse.fd = 1;
        try {
            Field[] declaredFields = SingleScanElement.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(sse);
                if (value == sse.target) setName(11, field.getName());
                else if (value == sse.pkgName) setName(12, field.getName());
                else if (Boolean.valueOf(sse.isInstalled).equals(value))
                    setName(13, field.getName());
                else if (Integer.valueOf(sse.fd).equals(value)) setName(153, field.getName());
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of SingleScanElement, " + e.toString());
        }

        setName(14, ListScanResult.class.getName());
        // The list holds one element, but it is matched by reference against detectedList, so its
        // contents play no part in the lookup.
        ArrayList<MalwareInfo> list = new ArrayList<>();
        list.add(new MalwareInfo());
        ListScanResult lsr = new ListScanResult();
        lsr.detectedList = list;
        lsr.totalCnt = 100;
        lsr.completedCnt = 101;
        lsr.detectedCnt = 102;
        lsr.threatAppCnt = 103;
        lsr.threatAppReportCnt = 104;
        ArrayList<ThreatAppInfo> threatAppInfoList = new ArrayList<>();
        threatAppInfoList.add(new ThreatAppInfo());
        lsr.threatAppInfoList = threatAppInfoList;
        try {
            Field[] declaredFields = ListScanResult.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(lsr);
                // Slots here do not follow field order: the list goes to 18, while the counters
                // holding 100 to 102 go to 15 to 17.
                if (value == lsr.detectedList) setName(18, field.getName());
                else if (Integer.valueOf(lsr.totalCnt).equals(value)) setName(15, field.getName());
                else if (Integer.valueOf(lsr.completedCnt).equals(value)) setName(16, field.getName());
                else if (Integer.valueOf(lsr.detectedCnt).equals(value)) setName(17, field.getName());
                else if (Integer.valueOf(lsr.threatAppCnt).equals(value)) setName(162, field.getName());
                else if (Integer.valueOf(lsr.threatAppReportCnt).equals(value)) setName(163, field.getName());
                else if (value == lsr.threatAppInfoList) setName(164, field.getName());
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of ListScanResult, " + e.toString());
        }

        setName(19, MalwareInfo.class.getName());
        MalwareInfo minfo = new MalwareInfo();
        minfo.signatureId = 100;
        minfo.signatureName = SDKUtils.randomString(10);
        // The long markers 101L, 107L and 110L are compared as Long values, and Long.equals
        // rejects an Integer even of the same number, so they cannot match the int fields.
        minfo.signatureNameId = 101L;
        minfo.malwareType = 102;
        minfo.fileType = 103;
        minfo.detectScope = 104;
        minfo.filePath = SDKUtils.randomString(11);
        minfo.pkgName = SDKUtils.randomString(12);
        minfo.detectDepth = 105;
        minfo.detectScanner = 106;
        minfo.installer = SDKUtils.randomString(13);
        minfo.detectedTime = 107L;
        minfo.isInstalledApp = 108;
        minfo.label = SDKUtils.randomString(14);
        minfo.certCrc = 110L;
        minfo.ruleVersion = SDKUtils.randomString(15);
        try {
            Field[] declaredFields = MalwareInfo.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(minfo);

                // label and ruleVersion are compared by content through
                // String.valueOf(...).equals, while the other string fields are compared by
                // reference. For a non-null argument, String.valueOf returns that same string.
                if (Integer.valueOf(minfo.signatureId).equals(value)) setName(20, field.getName());
                else if (value == minfo.signatureName) setName(21, field.getName());
                else if (Long.valueOf(minfo.signatureNameId).equals(value))
                    setName(22, field.getName());
                else if (Integer.valueOf(minfo.malwareType).equals(value))
                    setName(23, field.getName());
                else if (Integer.valueOf(minfo.fileType).equals(value))
                    setName(24, field.getName());
                else if (Integer.valueOf(minfo.detectScope).equals(value))
                    setName(25, field.getName());
                else if (value == minfo.filePath) setName(26, field.getName());
                else if (value == minfo.pkgName) setName(27, field.getName());
                else if (Integer.valueOf(minfo.detectDepth).equals(value))
                    setName(28, field.getName());
                else if (Integer.valueOf(minfo.detectScanner).equals(value))
                    setName(29, field.getName());
                else if (value == minfo.installer)
                    setName(249, field.getName());
                else if (Long.valueOf(minfo.detectedTime).equals(value))
                    setName(250, field.getName());
                else if (Integer.valueOf(minfo.isInstalledApp).equals(value))
                    setName(251, field.getName());
                else if (String.valueOf(minfo.label).equals(value))
                    setName(252, field.getName());
                else if (Long.valueOf(minfo.certCrc).equals(value))
                    setName(253, field.getName());
                else if (String.valueOf(minfo.ruleVersion).equals(value))
                    setName(254, field.getName());
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of MalwareInfo, " + e.toString());
        }

        setName(30, FileState.class.getName());
        setName(31, FileState.Builder.class.getName());
        // Anonymous subclass whose annotated overrides expose the Builder method names
        FileState.Builder builder = new FileState.Builder() {
            // Each override keeps the base method's name and carries its slot in STIndex. The
            // bodies only return this, and build() returns null instead of a FileState.
            @Override
            @SymIndex.STIndex(index = 32)
            public FileState.Builder setPath(String path) {
                return this;
            }

            @Override
            @SymIndex.STIndex(index = 33)
            public FileState.Builder setDepth(int depth) {
                return this;
            }

            @Override
            @SymIndex.STIndex(index = 34)
            public FileState.Builder setFileType(int fileType) {
                return this;
            }

            @Override
            @SymIndex.STIndex(index = 35)
            public FileState.Builder setScanResult(int scanResult) {
                return this;
            }

            @Override
            @SymIndex.STIndex(index = 36)
            public FileState.Builder setTaskResult(int taskResult) {
                return this;
            }

            @Override
            @SymIndex.STIndex(index = 37)
            public FileState build() {
                return null;
            }
        };
        // The chained calls only run the stub overrides. The stored names come from the reflection
        // loop that follows.
        builder.setPath(SDKUtils.randomString(10)).setFileType(100).setScanResult(101).setDepth(102).setTaskResult(103).build();

        // getDeclaredMethods on the anonymous class lists its own methods, and only those with an
        // STIndex found by getAnnotation are recorded. For example, setPath is stored at slot 32
        // and build at slot 37.
        Method[] builderMethods = builder.getClass().getDeclaredMethods();
        for (Method method : builderMethods) {
            method.setAccessible(true);
            SymIndex.STIndex index = method.getAnnotation(SymIndex.STIndex.class);
            if (index != null) {
                // This loop has no try block, so an already-used slot throws the
                // IllegalArgumentException from setName unwrapped.
                setName(index.index(), method.getName());
            }
        }

        setName(38, SendingFileProperties.class.getName());
        SendingFileProperties sfp = new SendingFileProperties();
        sfp.path = SDKUtils.randomString(10);
        sfp.fileType = 100;
        try {
            Field[] declaredFields = SendingFileProperties.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(sfp);
                if (value == sfp.path) setName(39, field.getName());
                else if (Integer.valueOf(sfp.fileType).equals(value))
                    setName(40, field.getName());
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of SendingFileProperties, " + e.toString());
        }


        setName(142, StorageAccessManager.class.getName());
        // This follows the same pattern as the Builder: slots 143 to 146 take the names of the
        // four annotated traversal overrides.
        StorageAccessManager sam = new StorageAccessManager() {
            @Override
            @SymIndex.STIndex(index = 143)
            public int startTraverse(Uri treeUri, StorageAccessCallback accessCallback) {
                return 0;
            }

            @Override
            @SymIndex.STIndex(index = 144)
            public void stopTraverse() {
            }


            @Override
            @SymIndex.STIndex(index = 145)
            public void initTraverse() {
            }

            @Override
            @SymIndex.STIndex(index = 146)
            public long getFilesCount(Uri uri) {
                return 0;
            }
        };
        // The stub ignores both arguments and returns 0, so neither the parsed path nor the
        // callback is used.
        sam.startTraverse(Uri.parse("/sdcard"), new StorageAccessCallback() {
            @Override
            public int onAccess(int state, Object obj) {
                return 0;
            }
        });
        // null is accepted here because this override returns 0 without reading uri.
        sam.getFilesCount(null);
        sam.initTraverse();
        sam.stopTraverse();
        Method[] managerMethods = sam.getClass().getDeclaredMethods();
        for (Method method : managerMethods) {
            method.setAccessible(true);
            SymIndex.STIndex index = method.getAnnotation(SymIndex.STIndex.class);
            if (index != null) {
                setName(index.index(), method.getName());
            }
        }

        // Only the class names are recorded for these two types; none of their members get slots
        // here.
        setName(149, FileCollector.class.getName());

        setName(152, StorageAccessCallback.class.getName());

        setName(157, MDTIPermission.class.getName());
        MDTIPermission.addToTable(1L, SDKUtils.randomString(10));
        MDTIPermission.clearTable();
        // Here the annotations sit on MDTIPermission's own declared methods rather than on an
        // anonymous override. Whichever of those methods carry STIndex supply their own slot
        // numbers.
        for (Method method : MDTIPermission.class.getDeclaredMethods()) {
            method.setAccessible(true);
            SymIndex.STIndex index = method.getAnnotation(SymIndex.STIndex.class);
            if (index != null) {
                setName(index.index(), method.getName());
            }
        }

        setName(165, ThreatAppInfo.class.getName());
        ThreatAppInfo threatAppInfo = new ThreatAppInfo();
        threatAppInfo.packageName = SDKUtils.randomString(5);
        threatAppInfo.category = 100;
        threatAppInfo.versionCode = 101;
        threatAppInfo.installer = SDKUtils.randomString(6);
        threatAppInfo.detectType = 102;
        // permissionList is an int array matched by reference, so its element 103 never clashes
        // with appType's 103.
        threatAppInfo.permissionList = new int[]{103};
        threatAppInfo.appType = 103;
        threatAppInfo.apkPath = SDKUtils.randomString(7);
        // certHash is boxed as a Long and severity as an Integer, so 104L and 105 are told apart
        // by type as well as by value.
        threatAppInfo.certHash = 104L;
        threatAppInfo.severity = 105;
        threatAppInfo.certSha1 = SDKUtils.randomString(8);
        threatAppInfo.certSha256 = SDKUtils.randomString(9);
        threatAppInfo.lastUpdateTime = 106L;
        threatAppInfo.firstInstallTime = 107L;
        threatAppInfo.label = SDKUtils.randomString(10);
        threatAppInfo.ruleId = 108L;
        threatAppInfo.digest = 109L;
        threatAppInfo.detectedTime = 110L;
        threatAppInfo.ruleVersion = SDKUtils.randomString(11);
        try {
            Field[] declaredFields = ThreatAppInfo.class.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                Object value = field.get(threatAppInfo);
                // digest (239) is tested before severity (180), but because Long and Integer
                // markers never equal each other, this order does not change any result.
                if (value == threatAppInfo.packageName) setName(166, field.getName());
                else if (Integer.valueOf(threatAppInfo.category).equals(value))
                    setName(167, field.getName());
                else if (Integer.valueOf(threatAppInfo.versionCode).equals(value))
                    setName(168, field.getName());
                else if (value == threatAppInfo.installer) setName(169, field.getName());
                else if (Integer.valueOf(threatAppInfo.detectType).equals(value))
                    setName(170, field.getName());
                else if (value == threatAppInfo.permissionList)
                    setName(171, field.getName());
                else if (Integer.valueOf(threatAppInfo.appType).equals(value))
                    setName(172, field.getName());
                else if (value == threatAppInfo.apkPath) setName(173, field.getName());
                else if (Long.valueOf(threatAppInfo.certHash).equals(value))
                    setName(179, field.getName());
                else if (Long.valueOf(threatAppInfo.digest).equals(value))
                    setName(239, field.getName());
                else if (Integer.valueOf(threatAppInfo.severity).equals(value))
                    setName(180, field.getName());
                else if (value == threatAppInfo.certSha1) setName(191, field.getName());
                else if (value == threatAppInfo.certSha256) setName(192, field.getName());
                else if (Long.valueOf(threatAppInfo.lastUpdateTime).equals(value))
                    setName(221, field.getName());
                else if (Long.valueOf(threatAppInfo.firstInstallTime).equals(value))
                    setName(222, field.getName());
                else if (value == threatAppInfo.label) setName(224, field.getName());
                else if (Long.valueOf(threatAppInfo.ruleId).equals(value))
                    setName(230, field.getName());
                else if (Long.valueOf(threatAppInfo.detectedTime).equals(value))
                    setName(244, field.getName());
                else if (value == threatAppInfo.ruleVersion)
                    setName(255, field.getName());
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of ThreatAppInfo, " + e.toString());
        }
    }

    /**
     * setName stores name at ST.n[index]. ST.n must be allocated beforehand and be long enough for
     * every slot passed in, the largest written directly here being 259; otherwise this throws
     * IllegalStateException or ArrayIndexOutOfBoundsException. A filled slot throws
     * IllegalArgumentException, so set() works once per fresh table and a second call fails at
     * slot 0.
     */
    private static void setName(int index, String name) {
        String[] stn = ST.n;
        if (stn != null) {
            if (stn[index] != null)
                throw new IllegalArgumentException("Symbol Index [" + index + "] " + name + " is already used.");
            else stn[index] = name;
        } else {
            throw new IllegalStateException("ST.n was not created ");
        }
    }
}
