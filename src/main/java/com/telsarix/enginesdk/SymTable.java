/*
 * Builds a table in the shared array ST.n that maps fixed integer indexes to the names that
 * classes, fields and methods of this package carry at run time. Each class name comes straight
 * from getName. Fields are found by loading an instance or the statics with distinct sentinel
 * values and matching each declared field's reflected value against them. Methods are found by
 * reading the STIndex annotation on declared methods, often on an anonymous subclass whose
 * overrides carry the annotation. ST.n must be allocated before set runs, and each index may be
 * filled only once, or setName throws.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;

/**
 * Keeps no state of its own; every result is written into ST.n through setName.
 */
class SymTable {

    // Fills ST.n with the runtime names of classes, fields and methods: fields get distinct
    // sentinel values so they can be told apart by reflection, methods are found by their STIndex.
    static void set() throws InstantiationException, JSONException, SDKVerify.IntegrityException, IOException {
        // Filling indexes 101 and 102 with a placeholder makes any later setName call on either
        // index fail as a duplicate.
        setName(101, "unused");
        setName(102, "unused");
        setName(73, SMTPClientProperties.class.getName());
        // Seven random strings of lengths 10 through 16 give seven separate objects, so the
        // identity checks below can match each constructor argument to exactly one field.
        SMTPClientProperties smtpProps = new SMTPClientProperties(SDKUtils.randomString(10),
                SDKUtils.randomString(11), SDKUtils.randomString(12),
                SDKUtils.randomString(13), SDKUtils.randomString(14),
                SDKUtils.randomString(15), SDKUtils.randomString(16));
        try {
            Field[] fields = SMTPClientProperties.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                // For a static field, Field.get ignores the instance argument; for an instance
                // field it reads this object's value.
                Object object = field.get(smtpProps);
                // The comparison is by reference (==) against the very strings passed in, so a
                // declared field holding none of them gets no index.
                if (object == smtpProps.appName) setName(74, field.getName());
                else if (object == smtpProps.recipient) setName(75, field.getName());
                else if (object == smtpProps.workPath) setName(76, field.getName());
                else if (object == smtpProps.templatePath) setName(77, field.getName());
                else if (object == smtpProps.attachmentPath) setName(78, field.getName());
                else if (object == smtpProps.issueID) setName(79, field.getName());
                else if (object == smtpProps.issuer) setName(80, field.getName());
            }
        } catch (Throwable t) {
            // Anything thrown inside the try, including a duplicate-index IllegalArgumentException
            // from setName, is rethrown as an InstantiationException carrying the cause's text.
            throw new InstantiationException("Cannot get symbol of SMTPClientProperties, " + t.toString());
        }

        setName(81, OSInformation.class.getName());
        OSInformation os = new OSInformation();
        // The fields are static, so the sentinels are written through the class; API_LEVEL,
        // BUILD_NUMBER and ANDROID_OS_VERSION are not set here and are matched at whatever values
        // they already hold.
        OSInformation.ANDROID_ID = SDKUtils.randomString(10);
        OSInformation.ARCHITECTURE = SDKUtils.randomString(11);
        OSInformation.MAJOR_VERSION = 100;
        OSInformation.MINOR_VERSION = 101;
        OSInformation.PATCH_VERSION = 102;
        try {
            Field[] fields = OSInformation.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(os);
                // An int field comes back from Field.get as an Integer box, so equals is used; ==
                // would compare box identity, not the number.
                if (Integer.valueOf(OSInformation.API_LEVEL).equals(object)) setName(82, field.getName());
                else if (object == OSInformation.BUILD_NUMBER) setName(83, field.getName());
                else if (object == OSInformation.ANDROID_OS_VERSION) setName(84, field.getName());
                else if (object == OSInformation.ANDROID_ID) setName(85, field.getName());
                else if (object == OSInformation.ARCHITECTURE) setName(86, field.getName());
                else if (Integer.valueOf(OSInformation.MAJOR_VERSION).equals(object)) setName(87, field.getName());
                else if (Integer.valueOf(OSInformation.MINOR_VERSION).equals(object)) setName(88, field.getName());
                else if (Integer.valueOf(OSInformation.PATCH_VERSION).equals(object)) setName(89, field.getName());
            }
            // These resets run only after the loop finishes without error; the catch path rethrows
            // without restoring the fields.
            OSInformation.MAJOR_VERSION = 0;
            OSInformation.MINOR_VERSION = 0;
            OSInformation.PATCH_VERSION = 0;
            OSInformation.ANDROID_ID = null;
            OSInformation.ARCHITECTURE = null;
        } catch (Throwable t) {
            throw new InstantiationException("Cannot get symbol of OSInformation, " + t.toString());
        }

        setName(90, OptionElement.class.getName());
        OptionElement element = new OptionElement();
        // Pointing the static INSTANCE at the element gives that field a reference no other field
        // holds, so the identity check on INSTANCE finds it; it is cleared again after matching.
        OptionElement.INSTANCE = element;
        // Handler(Looper) needs the Android main looper, so this step only works inside an Android
        // process.
        element.handler = new Handler(Looper.getMainLooper());
        // The two booleans are given opposite values (true here, false for useHookingCheck) so
        // Boolean.equals can tell the two fields apart.
        element.useMitaTec = true;
        // The int sentinels 100 to 104 are all different, so each Integer.equals check below can
        // match one field only.
        element.mitaTecIntervals = 100;
        element.mitaTecTargets = new String[] { SDKUtils.randomString(10) };
        element.mitaTecTid = 101;
        element.useHookingCheck = false;
        element.blindDetectionLogOn = 102;
        element.blindDetectionFileUploadOn = 103;
        element.useHookingPrevention = 104;
        element.hookCheckTargets = new String[] { SDKUtils.randomString(10) };
        try {
            Field[] fields = OptionElement.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(element);
                if (object == OptionElement.INSTANCE) setName(91, field.getName());
                else if (object == element.handler) setName(92, field.getName());
                else if (Boolean.valueOf(element.useMitaTec).equals(object)) setName(93, field.getName());
                else if (Boolean.valueOf(element.useHookingCheck).equals(object)) setName(177, field.getName());
                else if (Integer.valueOf(element.mitaTecIntervals).equals(object)) setName(94, field.getName());
                else if (object == element.mitaTecTargets) setName(95, field.getName());
                else if (Integer.valueOf(element.mitaTecTid).equals(object)) setName(174, field.getName());
                else if (Integer.valueOf(element.blindDetectionLogOn).equals(object)) setName(187, field.getName());
                else if (Integer.valueOf(element.blindDetectionFileUploadOn).equals(object)) setName(188, field.getName());
                else if (Integer.valueOf(element.useHookingPrevention).equals(object)) setName(260, field.getName());
                else if (object == element.hookCheckTargets) setName(261, field.getName());
            }
        } catch (Throwable t) {
            throw new InstantiationException("Cannot get symbol of OptionElement, " + t.toString());
        }
        // Reached only when matching succeeded, since the catch above rethrows.
        OptionElement.INSTANCE = null;

        setName(96, SDKManager.class.getName());
        // getDeclaredMethods covers private methods as well; a method is recorded only if
        // getAnnotation can see its STIndex, which requires the annotation to be retained at run
        // time.
        Method[] methods = SDKManager.class.getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            // A duplicate index here throws IllegalArgumentException straight out of set, since
            // this loop is not inside a try.
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }

        setName(98, RootChecker.class.getName());

        setName(99, RootChecker.RCRunnable.class.getName());

        setName(100, SymTable.class.getPackage().getName());

        setName(116, MetadataManager.class.getName());
        // Both calls run with argument 0 and their results are discarded before the methods are
        // reflected.
        MetadataManager.getInt(0);
        MetadataManager.getString(0);
        methods = MetadataManager.class.getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }

        setName(121, SDKVerify.class.getName());
        // An override must keep the name of the method it overrides, so the name read from this
        // anonymous subclass's verifyFiles is also the SDKVerify method's name; the annotation
        // supplies index 122.
        SDKVerify verifier = new SDKVerify() {
            @SymIndex.STIndex(index=122)
            @Override
            public boolean verifyFiles(String[] fileNames) {
                return true;
            }
        };
        // The override ignores its argument and returns true, so passing null has no effect.
        verifier.verifyFiles(null);
        // getClass() here is the anonymous subclass, so only its own overrides are listed, not the
        // methods inherited from SDKVerify.
        methods = verifier.getClass().getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }
        try {
            // The two static arrays are distinct objects, so the identity checks tell the
            // signature-file field from the metadata-file field.
            SDKVerify.GET_AV_ENGINE_SIG_FILES = new String[]{SDKUtils.randomString(10)};
            SDKVerify.GET_AV_ENGINE_MTD_FILES = new String[]{SDKUtils.randomString(11)};
            // Fields are read from SDKVerify itself, not from the anonymous subclass, which
            // declares none.
            Field[] fields = SDKVerify.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(verifier);
                if (object == SDKVerify.GET_AV_ENGINE_SIG_FILES) setName(123, field.getName());
                else if (object == SDKVerify.GET_AV_ENGINE_MTD_FILES) setName(154, field.getName());
            }
        } catch (Throwable t) {
            throw new InstantiationException("Cannot get symbol of SDKVerify, " + t.toString());
        } finally {
            // Runs whether matching succeeded or threw; only the signature-file array is cleared
            // here.
            SDKVerify.GET_AV_ENGINE_SIG_FILES = null;
        }

        setName(124, SDKCommandManager.class.getName());
        methods = SDKCommandManager.class.getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }

        setName(127, SDKCommandManager.CommandInfo.class.getName());

        setName(128, AHLOHAReport.class.getName());
        // As with SDKVerify, the annotated overrides supply indexes 129 and 130, and their names
        // equal the overridden methods' names.
        AHLOHAReport report = new AHLOHAReport() {
            @SymIndex.STIndex(index=129)
            @Override
            public int getErrCode() { return 0; }
            @SymIndex.STIndex(index=130)
            @Override
            public String getErrMsg() { return null; }
        };
        report.getErrCode();
        report.getErrMsg();
        methods = report.getClass().getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }

        // A plain instance is used for the fields, since the anonymous subclass above declares no
        // fields of its own; ints 101 to 108 and random strings of lengths 17 and 24 are all
        // distinct.
        AHLOHAReport report2 = new AHLOHAReport();
        report2.caller = 101;
        report2.errCodeEx = 102;
        report2.productCode = 103;
        report2.verMajor = 104;
        report2.verMinor = 105;
        report2.verPatch = 106;
        report2.verBuild = 107;
        report2.licenseVersion = 108;
        report2.license = SDKUtils.randomString(17);
        report2.clientId = SDKUtils.randomString(24);
        try {
            Field[] fields = AHLOHAReport.class.getDeclaredFields();
            for(Field field: fields) {
                field.setAccessible(true);
                Object object = field.get(report2);
                if (Integer.valueOf(report2.caller).equals(object)) setName(210, field.getName());
                else if (Integer.valueOf(report2.errCodeEx).equals(object)) setName(211, field.getName());
                else if (Integer.valueOf(report2.productCode).equals(object)) setName(212, field.getName());
                else if (Integer.valueOf(report2.verMajor).equals(object)) setName(213, field.getName());
                else if (Integer.valueOf(report2.verMinor).equals(object)) setName(214, field.getName());
                else if (Integer.valueOf(report2.verPatch).equals(object)) setName(215, field.getName());
                else if (Integer.valueOf(report2.verBuild).equals(object)) setName(216, field.getName());
                else if (Integer.valueOf(report2.licenseVersion).equals(object)) setName(237, field.getName());
                else if (report2.license == object) setName(217, field.getName());
                else if (report2.clientId == object) setName(238, field.getName());
            }
        } catch (Throwable t) {
            // The class name and the cause text are concatenated with no separator in the message.
            throw new InstantiationException("Cannot get symbol of " + AHLOHAReport.class.getName() + t.toString());
        }

        setName(135, TDSClient.class.getName());
        TDSClient tds = new TDSClient();
        // Only the identity of the DummyContext reference matters; the check below matches the
        // field that holds this exact object.
        tds.context = new DummyContext();
        try {
            Field[] fields = TDSClient.class.getDeclaredFields();
            for(Field field: fields) {
                field.setAccessible(true);
                Object object = field.get(tds);
                if (object == tds.context) setName(136, field.getName());
            }
        } catch (Throwable t) {
            throw new InstantiationException("Cannot get symbol of TDSClient, " + t.toString());
        }
        // The anonymous subclass overrides three methods, including the package-private cancel, so
        // each gets its STIndex (137, 138, 139) under the overridden method's name.
        tds = new TDSClient() {
            @SymIndex.STIndex(index=137)
            @Override
            public int sendHttpsRequest(String proxy, String uri, String body, StringBuffer response) {
                return 0;
            }
            @SymIndex.STIndex(index=138)
            @Override
            public String buildRequest(String[] names, String[] values) {
                return null;
            }
            @SymIndex.STIndex(index=139)
            @Override
            int cancel() {
                return 0;
            }
        };
        try {
            // Any exception from these calls is swallowed so that the method scan below still
            // runs.
            tds.sendHttpsRequest(null, null, SDKUtils.randomString(12), new StringBuffer());
            tds.buildRequest(new String[] { SDKUtils.randomString(10) }, new String[] { SDKUtils.randomString(11) } );
            tds.cancel();
        } catch (Throwable ignored) { }
        methods = tds.getClass().getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }

        setName(140, RootChecker.AuthRunnable.class.getName());

        setName(155, Hunter.class.getName());
        // startHuntingService only creates a random string, so calling it with a DummyContext
        // performs no real work; any throw is ignored.
        Hunter hunter = new Hunter() {
            @SymIndex.STIndex(index=156)
            @Override
            void startHuntingService(Context context, String[] args) {
                SDKUtils.randomString(10);
            }
        };
        try {
            String[] args = new String[]{ "" };
            hunter.startHuntingService(new DummyContext(), args);
        } catch (Throwable ignored) { }
        // Only the anonymous subclass's declared methods are scanned, so index 156 gets the name
        // of the overridden startHuntingService.
        methods = hunter.getClass().getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }

        setName(175, PendingTaskThread.class.getName());

        setName(181, SDKUtils.class.getName());
        methods = SDKUtils.class.getDeclaredMethods();
        for(Method method: methods) {
            method.setAccessible(true);
            SymIndex.STIndex symIndex = method.getAnnotation(SymIndex.STIndex.class);
            if (symIndex != null) setName(symIndex.index(), method.getName());
        }

        setName(198, BlindDetectionData.class.getName());
        // The int arguments 100 to 108, the longs 107L and 109L and three random strings of
        // lengths 10, 11 and 12 are all distinct values.
        BlindDetectionData blindData = new BlindDetectionData(100, 101, 102, 103, 104, 105, 106, 107L, 108,
                SDKUtils.randomString(10), SDKUtils.randomString(11), SDKUtils.randomString(12), 109L);
        try {
            Field[] fields = BlindDetectionData.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(blindData);
                // Integer.equals is false for a Long box and Long.equals is false for an Integer
                // box, so the long field holding 107 is matched only by the lField check (index
                // 206), never by an int check.
                if (Integer.valueOf(blindData.diagStyle).equals(object)) setName(199, field.getName());
                else if (Integer.valueOf(blindData.id).equals(object)) setName(200, field.getName());
                else if (Integer.valueOf(blindData.type).equals(object)) setName(201, field.getName());
                else if (Integer.valueOf(blindData.purpose).equals(object)) setName(202, field.getName());
                else if (Integer.valueOf(blindData.iField1).equals(object)) setName(203, field.getName());
                else if (Integer.valueOf(blindData.iField2).equals(object)) setName(204, field.getName());
                else if (Integer.valueOf(blindData.iField3).equals(object)) setName(205, field.getName());
                else if (Long.valueOf(blindData.lField).equals(object)) setName(206, field.getName());
                else if (Integer.valueOf(blindData.duplication).equals(object)) setName(225, field.getName());
                else if (blindData.environment == object) setName(207, field.getName());
                else if (blindData.description1 == object) setName(208, field.getName());
                else if (blindData.description2 == object) setName(209, field.getName());
                else if (Long.valueOf(blindData.serviceNumber).equals(object)) setName(267, field.getName());
            }
        } catch (Throwable t) {
            throw new InstantiationException("Cannot get symbol of " + BlindDetectionData.class.getName() + t.toString());
        }

        try {
            // Called with null, and any Exception it throws is ignored; set does not depend on its
            // result.
            SDKManager.getDeviceInfo(null);
        } catch (Exception ignored) { }
    }

    /**
     * Requires ST.n to be allocated and index to lie inside it; an out-of-range index throws
     * ArrayIndexOutOfBoundsException from the array access.
     */
    private static void setName(int index, String name) {
        if (ST.n == null) throw new IllegalStateException("ST.n was not created ");
        // A non-null slot means the index was already claimed, for example by the "unused"
        // placeholders for 101 and 102, so writing it again is rejected.
        if (ST.n[index] != null) {
            new StringBuilder().append("ST.n[").append(index).append("] = ").append(ST.n[index]);
            throw new IllegalArgumentException("Symbol Index ["+index+"] " + name + " is already used.");
        }
        // Slots are written once and never cleared by this class.
        ST.n[index] = name;
    }
}
