/*
 * Keeps a map from StorageKey to StorageEntry that mirrors the server DataRegistry layout. The map
 * is restored from one JSON string in shared preferences at construction, and the whole map is
 * written back whenever a persistent entry changes. Typed getters read under the read half of a
 * ReentrantReadWriteLock. put works under the write half: it replaces an entry only if its
 * priority is not lower, may notify per-key listeners, marks the store dirty, and calls save after
 * releasing the lock. The defaulting getters never throw; missing keys, wrong types and parse
 * errors are logged and return a fallback.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.core.DataRegistryHost;
import io.selvedex.sdk.core.DefaultRegistryHost;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.prefs.SharedPreferenceStore;
import io.selvedex.sdk.storage.StorageEntry;
import io.selvedex.sdk.storage.StorageKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 서버 DataRegistry JSON과 동일한 구조로 로컬에 저장하는 객체
 */
public final class PreferenceStore {

    /** 서버에서 내리는 DataRegistry 파일을 기준으로 작성한 객체를 저장할 HashMap */
    public ConcurrentHashMap<StorageKey, StorageEntry> dataUnits;

    /** DataRegistryHost.class 의 함수를 사용하기 위한 멤버 변수 */
    public final DataRegistryHost host;
    /** SharedPreference 에 JSON 을 저장하기 위한 멤버 변수 */
    public final io.selvedex.sdk.prefs.PreferenceStore store;

    /**
     * Per-key callbacks fired by put; addListener fills this plain HashMap without taking the
     * lock.
     */
    public HashMap<StorageKey, List<DataChangeListener>> listeners;
    /** DataUnit 테이블 multi thread 관리를 위한 ReentrantReadWriteLock */
    public final ReentrantReadWriteLock lock;

    /**
     * Gate for listener notification in put; it starts false, and while it is false no registered
     * listener is called.
     */
    public boolean listenersEnabled;
    /** DataUnit 에 데이터가 들어왔을 경우를 체크하기 위한 boolean */
    public boolean dirty;

    /**
     * When no registry JSON is stored, host must be a DefaultRegistryHost, because it is cast to
     * that type to report the absence. Otherwise the stored JSON goes to load, which is why every
     * field is assigned before that call.
     */
    public PreferenceStore(SharedPreferenceStore store, DataRegistryHost host) {
        /* registry을 로드하거나 기본값을 설정한다. */
        this.listenersEnabled = false;
        this.dirty = false;
        this.dataUnits = new ConcurrentHashMap<>();

        this.store = store;
        this.host = host;
        this.listeners = new HashMap<>();
        this.lock = new ReentrantReadWriteLock();

        // This is the same key save writes under, so a registry saved earlier is read back here.
        String jsonString = store.getString("abx_data_registry_v1");
        if(jsonString == null) {
            ((DefaultRegistryHost) host).onRegistryNotFound();
        } else {
            load(jsonString);
        }
    }

    /**
     * \brief 데이터 저장소 내용을 파라미터로 받은 JSON 값으로 복원한다.
     * \param[in] JSON 데이터
     */
    public final void load(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing or non-array dataUnits throws here, and then no entry is loaded.
            JSONArray entriesJson = jsonObject.getJSONArray("dataUnits");

            for (int i = 0; i < entriesJson.length(); i++) {
                JSONObject objJson = entriesJson.getJSONObject(i);
                String value = null;
                String valueProvider = null;
                // src_value is read first, so provider is never read when src_value is absent.
                // When provider is absent, value is reset to null. Both therefore stay null unless
                // both are present.
                try {
                    value = objJson.getString("src_value");
                    valueProvider = objJson.getString("provider");
                } catch (JSONException e) {
                    // 수집한 데이터가 있는 경우에만 값이 있을 수 있음.
                    // null 로 대체.
                    value = null;
                }
                // Entries whose key code matches no StorageKey all land on NONE, so a later one
                // overwrites an earlier one. A missing key, priority or is_persistence throws and
                // ends the loop, keeping only the entries already put.
                this.dataUnits.put(
                        keyOf(objJson.getInt("key")),
                        new StorageEntry(
                                keyOf(objJson.getInt("key")),
                                value,
                                objJson.getInt("priority"),
                                valueProvider,
                                objJson.getBoolean("is_persistence")
                        )
                );
            }
        } catch (Exception e) {
            // The failure is only logged, so the constructor still completes with whatever was
            // loaded.
            AbxLog.e(e, true);
            AbxLog.d("DataRegistry에서 전체 항목을 가져오는데 실패했습니다. 원본 JSON : " + jsonString, true);
        }
    }

    /** 정수 키 값에 해당하는 StorageKey 를 찾고, 없으면 NONE 을 반환한다. */
    private static StorageKey keyOf(int code) {
        for (StorageKey key : StorageKey.values()) {
            if (key.code == code) {
                return key;
            }
        }
        return StorageKey.NONE;
    }

    /**
     * \brief 현재 데이터 저장소 내용을 JSON 문자열 형태로 반환한다.
     * ConcurrentHashMap.values()로 순회하는 과정에서 ConcurrentModificationException이 발생할 수 있어 try-catch 처리
     * \return JSON 문자열
     */
    public final String toJsonString() throws JSONException {
        // Runs without the lock. If the caught exception occurs, the returned JSON has no
        // dataUnits array at all.
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray dataArr = new JSONArray();
            for (StorageEntry entry : this.dataUnits.values()) {
                dataArr.put(entry.getJson());
            }

            jsonObject.put("dataUnits", dataArr);
        } catch (ConcurrentModificationException e) {
            AbxLog.d("DataRegistry.toJsonString exception: " + java.util.Arrays.toString(e.getStackTrace()), true);
        }

        return jsonObject.toString();
    }

    /**
     * \brief 파라미터로 받은 키에 해당하는 double 데이터를 반환한다.
     * \param[in] key 테이블 인덱스
     * \return 가져온 데이터
     */
    public final double getDouble(StorageKey key) {
        // A missing key returns 0.0. An entry whose valueType is not 6, or whose text does not
        // parse, is logged and also gives 0.0.
        lock.readLock().lock();
        try {
            StorageEntry unit = this.dataUnits.get(key);
            if (unit == null) {
                return 0.;
            }
            if (unit.valueType == 6) {
                return Double.parseDouble(unit.srcValue);
            } else {
                throw new StorageEntry.WrongTypeException();
            }
        } catch (Exception e) {
            AbxLog.e(e, true);
        } finally {
            lock.readLock().unlock();
        }
        return 0.;
    }

    /**
     * Thrown by getBooleanStrict when the requested key has no entry.
     */
    public static final class MissingDataException extends Exception { }

    /**
     * Reads the current long with a default of 0 and writes back one more at priority 5,
     * persisted. Example: stored 41 gives 42, and a missing or non-long entry reads as 0 and gives
     * 1. The new value is returned even when put drops the entry because an existing one has
     * priority above 5.
     */
    public final long increment(StorageKey key) {
        this.lock.writeLock().lock();
        try {
            long prev = this.getLong(key, 0);
            long newValue = prev + 1;

            StorageEntry entry = new StorageEntry(key, newValue, 5,
                    PreferenceStore.class.getName(), true);

            this.put(entry);

            return newValue;
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * \brief 데이터 저장 후 dirty 여부에 따라 JSON 형태로 변환해 저장
     */
    public final void save() {
        // Nothing is written unless a persistent entry was put since the last save; when something
        // is written, the whole map is serialized.
        if (this.dirty) {
            // dirty is cleared before serializing and even if writing fails, so the write is not
            // tried again until another persistent put.
            this.dirty = false;
            try {
                ((SharedPreferenceStore) this.store).putString2("abx_data_registry_v1", this.toJsonString());
            }  catch (JSONException e){
                // 여기에서는 exception이 발생하지 않아야 됨. 명시적으로 문제가 생긴 것을 알려줌.
                AbxLog.d("DataRegistry 데이터를 저장하지 못했습니다. 이런 경우는 발생해서는 안됩니다.", true);
            }
        }
    }

    /**
     * \brief parameter 데이터를 등록하고 다시 저장.
     * \param[in] storageEntry StorageEntry
     */
    public final void put(StorageEntry storageEntry) {
        this.lock.writeLock().lock();
        try {
            // A null entry or key returns early, but the finally block still releases the lock and
            // calls save.
            if (storageEntry == null || storageEntry.key == null) {
                return;
            }

            StorageEntry prevDataUnit = this.dataUnits.get(storageEntry.key);

            // 이전 데이터 유닛이 없거나, 새 데이터 유닛의 우선순위가 이전 것과 같거나 높은 경우에만 데이터 유닛 덮어씀.
            if ((prevDataUnit == null) || (storageEntry.priority >= prevDataUnit.priority)) {
                // Example: with a previous priority of 5, a new priority of 5 or 7 replaces the
                // entry. A new priority of 3 keeps the old entry and skips the listeners and the
                // dirty marking.
                this.dataUnits.put(storageEntry.key, storageEntry);

                // 이벤트 발생 필요한 경우엔 리스너에 변경 데이터 전달
                if (this.listenersEnabled) {
                    List<DataChangeListener> eventListeners = this.listeners.get(storageEntry.key);
                    if (eventListeners != null) {
                        for (DataChangeListener listener : eventListeners) {
                            // Listeners run while the write lock is held, and they receive null as
                            // the old entry when the key was new.
                            listener.onChanged(prevDataUnit, storageEntry);
                        }
                    }
                }

                // 한번이라도 영속할 필요가 있는 데이터가 존재하면 저장.
                this.dirty = this.dirty | storageEntry.persistence;
            }
        } finally {
            this.lock.writeLock().unlock();
            // save runs after the write lock is released, so serialization happens outside the
            // lock.
            this.save();
        }
    }

    /**
     * \brief 파리미터로 받은 키에 위치하는 Boolean 값을 테이블에서 반환
     * \param[in] key 키 값
     */
    public final boolean getBooleanStrict(StorageKey key) throws StorageEntry.WrongTypeException, MissingDataException {
        // Takes no lock and throws instead of returning a default: MissingDataException for an
        // absent key, and WrongTypeException when valueType is not 3.
        if (this.dataUnits.containsKey(key)) {
            StorageEntry unit = this.dataUnits.get(key);
            if (unit.valueType == 3) {
                return Boolean.parseBoolean(unit.srcValue);
            } else {
                throw new StorageEntry.WrongTypeException();
            }
        } else {
            throw new MissingDataException();
        }
    }

    /**
     * \brief 파라미터로 받은 키에 위치하는 int 값을 테이블에서 반환, 테이블에 해당 키가 없으면 defaultValue 반환
     * \param[in] key 키 값
     * \param[in] defaultValue 기본값
     * \return int 값
     */
    public final int getInt(StorageKey key, int defaultValue) {
        // Only entries with valueType 2 are parsed; a wrong type or unparsable text is logged and
        // defaultValue is returned.
        this.lock.readLock().lock();
        try {
            StorageEntry unit = this.dataUnits.get(key);
            if (unit == null) {
                return defaultValue;
            }
            if (unit.valueType == 2) {
                return Integer.parseInt(unit.srcValue);
            } else {
                throw new StorageEntry.WrongTypeException();
            }
        } catch (Exception e) {
            AbxLog.e(e, true);
        } finally {
            this.lock.readLock().unlock();
        }
        return defaultValue;
    }

    /**
     * \brief 파라미터로 받은 키에 위치하는 String 값을 테이블에서 반환, 테이블에 해당 키가 없으면 defaultValue 반환
     * \param[in] key 키 값
     * \param[in] defaultValue 기본값
     * \return String 값
     */
    public final String getString(StorageKey key, String defaultValue) {
        this.lock.readLock().lock();
        try {
            StorageEntry unit = this.dataUnits.get(key);
            if (unit == null) {
                return defaultValue;
            }
            // No type check here; the entry's own string conversion is used for any value type,
            // and an exception from it yields defaultValue.
            return unit.getStringValue();
        } catch (Exception e) {
            AbxLog.e(e, true);
        } finally {
            this.lock.readLock().unlock();
        }
        return defaultValue;
    }

    /**
     * \brief 파라미터로 받은 키에 위치하는 Boolean 값을 테이블에서 반환, 테이블에 해당 키가 없으면 defaultValue 반환
     * \param[in] key 키 값
     * \param[in] defaultValue 기본값
     * \return Boolean 값
     */
    public final boolean getBoolean(StorageKey key, boolean defaultValue) {
        this.lock.readLock().lock();
        try {
            StorageEntry unit = this.dataUnits.get(key);
            if (unit == null) {
                return defaultValue;
            } else {
                // An entry whose valueType is not 3 is logged as a type error, and defaultValue is
                // returned.
                if (unit.valueType == 3) {
                    return Boolean.parseBoolean(unit.srcValue);
                } else {
                    throw new StorageEntry.WrongTypeException();
                }
            }
        } catch (Exception e) {
            AbxLog.e(e, true);
        } finally {
            this.lock.readLock().unlock();
        }
        return defaultValue;
    }

    /**
     * \brief 파라미터로 받은 키에 위치하는 long 값을 테이블에서 반환, 테이블에 해당 키가 없으면 defaultValue 반환
     * \param[in] key 키 값
     * \param[in] defaultValue 기본값
     * \return long 값
     */
    public final long getLong(StorageKey key, long defaultValue) {
        this.lock.readLock().lock();
        try {
            StorageEntry unit = this.dataUnits.get(key);
            if (unit == null) {
                return defaultValue;
            } else {
                // Only entries with valueType 5 are parsed as long; anything else is logged and
                // falls back to defaultValue.
                if (unit.valueType == 5) {
                    return Long.parseLong(unit.srcValue);
                } else {
                    throw new StorageEntry.WrongTypeException();
                }
            }
        } catch (Exception e) {
            AbxLog.e(e, true);
        } finally {
            this.lock.readLock().unlock();
        }
        return defaultValue;
    }

    /**
     * Appends listener to the key's list, creating a mutable list on first use. Duplicates are
     * kept, so a listener added twice is called twice. No lock is taken.
     */
    public final void addListener(StorageKey key, DataChangeListener listener) {
        if (!this.listeners.containsKey(key)) {
            this.listeners.put(key, new ArrayList<>(Arrays.asList(listener)));
        } else {
            List<DataChangeListener> l = this.listeners.get(key);
            if (l != null) {
                l.add(listener);
            }
        }
    }
}
