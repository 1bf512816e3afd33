/*
 * Callback that put invokes with the replaced entry, or null when there was none, and the new
 * entry.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.storage.StorageEntry;

/**
 * 저장 데이터가 변경되었을 때 이벤트를 받기 위한 인터페이스입니다.
 */
@FunctionalInterface
public interface DataChangeListener {
    void onChanged(StorageEntry oldData, StorageEntry newData);
}
