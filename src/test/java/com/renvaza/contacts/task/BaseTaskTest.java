/*
 * Checks that a GetMemberTask cancelled while its execute is still blocked never calls onFinish,
 * even when execute later returns normally.
 */
package com.renvaza.contacts.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvaza.contacts.data.Member;
import com.renvaza.contacts.stub.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {

	@Test
	public void aTaskCancelledWhileItRunsDoesNotReportItsResult() throws Exception {
		// running tells the test that execute has begun. release lets execute return only after
		// cancel, so a result would still be delivered if the task did not check for cancellation.
		final CountDownLatch running = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicInteger finished = new AtomicInteger();
		GetMemberTask task = new GetMemberTask(1, false) {
			@Override
			protected Member execute() {
				running.countDown();
				// Waits on through the interrupt, as a query that ignores it does.
				while (true) {
					try {
						release.await();
						return null;
					} catch (InterruptedException e) {
					}
				}
			}

			@Override
			protected void onFinish(Member result) {
				finished.incrementAndGet();
			}
		};
		task.start();
		running.await();
		// cancel gives true because the task is still running. Launch.settle then drains the
		// background tasks and the main looper before finished is checked.
		assertTrue(task.cancel());
		release.countDown();
		Launch.settle();
		assertEquals(0, finished.get());
	}
}
