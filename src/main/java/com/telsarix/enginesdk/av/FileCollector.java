package com.telsarix.enginesdk.av;

import android.os.Build;

import com.telsarix.enginesdk.scoped_storage.StorageAccessCallback;
import com.telsarix.enginesdk.scoped_storage.StorageAccessManager;

/**
 * An internal class that provides callback function for StorageAccessManager to mount the file descriptors.
 * User do not need to re-implement this class.
 */
public class FileCollector implements StorageAccessCallback {
    private EngineManagerWrapper wrapper;

    /**
     * {@inheritDoc}
     *
     * @param state
     * Access state of agent.
     * @param obj
     * Optional object.
     * @return
     * value returned by EngineManagerWrapper#addScanQ
     */
    @Override
    public int onAccess(int state, Object obj) {
        int res = -1;
        if(state == StorageAccessManager.STATE_OPENED){
            if(wrapper != null) {
                if(Build.VERSION.SDK_INT >= 29){
                    res = wrapper.addScanQ((int[])obj);
                }else{
                    throw new UnsupportedOperationException("Cannot support detachFd() for native library.");
                }
            }else{
                throw new IllegalStateException("Set EngineManagerWrapper first.");
            }
        }else{
            throw new IllegalStateException("Unknown state (" + state + ").");
        }
        return res;
    }

    void setEngineManagerWrapper(EngineManagerWrapper wrapper){
        this.wrapper = wrapper;
    }
}
