/*
 * Runs runtime permission requests on behalf of a listener and, when permissions stay denied
 * without a rationale to show, offers a dialog that leads to the app's system settings page.
 * checkAndRequestPermissions must run first: it stores the request code and listener that
 * onRequestPermissionsResult and onActivityResult read later. The listener supplies the permission
 * array for a request code and is told once all of them are held, either immediately, after the
 * system prompt, or after returning from settings.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.resources4.ColorIds;
import app.resources4.StringIds;
import util.AppUtils;
import util.PermissionUtils;

import java.util.List;
import java.util.Locale;

public abstract class PermissionFragment extends Fragment {
    /**
     * The same request code is passed back to both methods, so getPermissions must return the same
     * array each time for a given code.
     */
    interface PermissionListener {
        String[] getPermissions(int requestCode);

        void onPermissionGranted(int requestCode);
    }

    /**
     * Fixed code that marks the result of the settings screen, kept apart from the caller's own
     * permission request code.
     */
    private final int settingsRequestCode = 100;
    private int requestCode;
    private PermissionListener listener;

    @Nullable
    private static Drawable getPermissionIcon(Activity activity, String permissionName) {
        @DrawableRes int iconRes;
        final Drawable icon;
        try {
            final PackageManager pm = activity.getPackageManager();

            iconRes = pm.getPermissionGroupInfo(pm.getPermissionInfo(permissionName, 0).group, 0).icon;
            final Resources res = pm.getResourcesForApplication("android");
            icon = res.getDrawable(iconRes, activity.getTheme());
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
        return icon;
    }

    /**
     * CAMERA gets the camera text; every other permission falls back to the storage text, with the
     * app name put into the format string.
     */
    private static String getRationaleMessage(Context context, String permission) {
        final @StringRes int resId;

        switch (permission) {
            case Manifest.permission.CAMERA:
                resId = StringIds.sb_text_need_to_allow_permission_camera;
                break;
            default:
                resId = StringIds.sb_text_need_to_allow_permission_storage;
        }
        return String.format(Locale.US, context.getString(resId), AppUtils.getApplicationName(context));
    }

    /**
     * Opens this app's details screen via a package URI; NO_HISTORY and EXCLUDE_FROM_RECENTS keep
     * that screen out of the back stack and recents.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, settingsRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != settingsRequestCode && resultCode != Activity.RESULT_OK) return;

        // Permissions are checked again rather than trusting resultCode, and the listener hears
        // only if every permission is now held.
        if (requestCode == settingsRequestCode && listener != null) {
            final String[] permissions = listener.getPermissions(this.requestCode);

            if (PermissionUtils.hasPermissions(getContext(), permissions)) {
                listener.onPermissionGranted(this.requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A null listener means checkAndRequestPermissions has not run yet.
        if (listener == null) return;

        final String[] permissionsListened = listener.getPermissions(requestCode);

        // Only the stored code is handled, and only when the result count matches, e.g. two
        // permissions listened for but zero results returned is ignored.
        if (requestCode == this.requestCode && grantResults.length == permissionsListened.length) {
            // All granted skips the loop body and reaches onPermissionGranted; the first denial
            // ends the method.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }

                final String notGrantedPermissions[] = PermissionUtils.getNotGrantedPermissions(getContext(), permissions);

                final List<String> rejectedPermissions = PermissionUtils.getShowRequestPermissionRationale(getActivity(), permissions);

                // A null or non-empty rationale list shows nothing and ends the request.
                if (rejectedPermissions != null && rejectedPermissions.size() == 0) {
                    // Permission was denied and the user has selected "don't ask again" -> go to settings

                    final Drawable icon = getPermissionIcon(getActivity(), notGrantedPermissions[0]);

                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    builder.setTitle(getActivity().getString(StringIds.sb_text_dialog_permission_title));
                    builder.setMessage(getRationaleMessage(getActivity(), notGrantedPermissions[0]));
                    if (icon != null) {
                        builder.setIcon(icon);
                    }

                    builder.setPositiveButton(StringIds.sb_text_go_to_settings, (dialog, which) -> openAppSettings(dialog, which));
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // The button color is set after show() because getButton returns null until
                    // the dialog has been created.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(),ColorIds.secondary_300));
                }
                return;
            }
            listener.onPermissionGranted(requestCode);
        }
    }

    /**
     * State is stored before requesting because the result arrives later in a separate callback.
     */
    void checkAndRequestPermissions(int requestCode, PermissionListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        final String[] permissionList = listener.getPermissions(requestCode);

        if (PermissionUtils.hasPermissions(getContext(), permissionList)) {
            listener.onPermissionGranted(requestCode);
        } else {
            requestPermissions(permissionList, requestCode);
        }
    }
}
