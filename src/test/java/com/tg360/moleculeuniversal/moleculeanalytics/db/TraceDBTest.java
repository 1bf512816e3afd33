package com.tg360.moleculeuniversal.moleculeanalytics.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import bolts.Task;

/** The analytics trace store keeps traces in SQLite, reads them back in order and deletes one by its index. */
@RunWith(RobolectricTestRunner.class)
public class TraceDBTest {

    private static <T> T await(Task<T> task) throws InterruptedException {
        task.waitForCompletion();
        if (task.isFaulted()) throw new AssertionError(task.getError());
        return task.getResult();
    }

    @Test
    public void storesReadsBackAndDeletesTraces() throws Exception {
        TraceDB db = TraceDB.getInstance(RuntimeEnvironment.getApplication());

        await(db.addTraceAsync("{\"evt\":\"start\"}"));
        await(db.addTraceAsync("a'b\"); drop table TraceHistory; --"));
        ArrayList<TraceModel> traces = await(db.getStoredTraceData());

        assertEquals(2, traces.size());
        assertEquals("{\"evt\":\"start\"}", traces.get(0).getValue());
        assertEquals("a'b\"); drop table TraceHistory; --", traces.get(1).getValue());

        await(db.deleteTrace(traces.get(0).getIdx()));
        traces = await(db.getStoredTraceData());
        assertEquals(1, traces.size());
        assertEquals("a'b\"); drop table TraceHistory; --", traces.get(0).getValue());
        assertEquals(0, await(db.getStoredTraceData2()).size());
    }
}
