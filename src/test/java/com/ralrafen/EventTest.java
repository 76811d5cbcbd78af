/*
 * Tests MtEvent signalling between connections. A listener subscribes to a bit mask, and a sender
 * on another connection notifies a mask. The listener's wait returns the notified bits that it
 * subscribed to, or 0 when the timeout passes. Only connections opened on the same database name
 * see each other's notifications. Waiting without an active subscription throws.
 */
package com.ralrafen;

import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class EventTest {

    /**
     * Puts the class name in front of each database name, so two calls with the same name give two
     * connections to one database.
     */
    private static MtDatabase open(String name) {
        MtDatabase db = new MtDatabase("EventTest_" + name);
        db.open();
        return db;
    }

    @Test
    void subscriberGetsNotifiedEventsOfOtherConnection() throws Exception {
        MtDatabase a = open("job");
        MtDatabase b = open("job");
        MtEvent listener = new MtEvent(a);
        MtEvent sender = new MtEvent(b);
        // The listener takes EVENT1 and EVENT3, and the sender raises EVENT1 and EVENT2. Only
        // EVENT1 is in both masks, so the NO_WAIT call returns EVENT1 and drops EVENT2.
        listener.subscribe(MtEvent.EVENT1 | MtEvent.EVENT3);
        sender.notify(MtEvent.EVENT1 | MtEvent.EVENT2);
        assertEquals(MtEvent.EVENT1, listener.wait(MtDatabase.NO_WAIT));

        long start = System.nanoTime();
        // With nothing pending, wait(100) returns 0 only after roughly its timeout. The 90 ms
        // lower bound leaves slack for timer resolution.
        assertEquals(0, listener.wait(100));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(90));

        // Blocks on another thread. After 50 ms it must still be waiting, and the notify of EVENT3
        // is what wakes it. The 5-second get keeps the test from hanging.
        CompletableFuture<Long> waiting = CompletableFuture.supplyAsync(() -> listener.wait(MtDatabase.WAIT_FOREVER));
        Thread.sleep(50);
        assertFalse(waiting.isDone());
        sender.notify(MtEvent.EVENT3);
        assertEquals(MtEvent.EVENT3, waiting.get(5, TimeUnit.SECONDS));

        listener.unsubscribe();
        assertThrows(MtException.class, () -> listener.wait(MtDatabase.NO_WAIT));
        a.close();
        b.close();
    }

    @Test
    void notifiedEventsAccumulateUntilOneWaitTakesThem() {
        MtDatabase a = open("pending");
        MtDatabase b = open("pending");
        MtDatabase other = open("pendingOther");
        MtEvent listener = new MtEvent(a);
        // Both subscriptions are in effect when the notifications arrive. The single wait
        // therefore returns EVENT1 | EVENT2 together.
        listener.subscribe(MtEvent.EVENT1);
        listener.subscribe(MtEvent.EVENT2);
        new MtEvent(b).notify(MtEvent.EVENT1);
        new MtEvent(b).notify(MtEvent.EVENT2);
        // This notification is sent on a different database name, so the listener never sees
        // EVENT4.
        new MtEvent(other).notify(MtEvent.EVENT4);
        assertEquals(MtEvent.EVENT1 | MtEvent.EVENT2, listener.wait(MtDatabase.NO_WAIT));
        // The first wait took the pending bits, so the second finds none and returns 0.
        assertEquals(0, listener.wait(MtDatabase.NO_WAIT));
        a.close();
        b.close();
        other.close();
    }

    @Test
    void waitWithoutSubscriptionRaises() {
        MtDatabase a = open("none");
        MtEvent listener = new MtEvent(a);
        // Without any subscription, wait fails with NOEVENTACTIVE instead of returning 0.
        MtException e = assertThrows(MtException.class, () -> listener.wait(MtDatabase.NO_WAIT));
        assertEquals(MtException.NOEVENTACTIVE, e.getErrorCode());
        listener.subscribe(MtEvent.EVENT1);
        // After subscribe(0), a wait is again expected to throw.
        listener.subscribe(0);
        assertThrows(MtException.class, () -> listener.wait(MtDatabase.NO_WAIT));
        a.close();
    }
}
