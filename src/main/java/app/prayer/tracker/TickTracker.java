package app.prayer.tracker;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTracker
{
	private int markTick;
	private int resetTick;

	public void markTickStart()
	{
		this.markTick = currentTick();
	}
	public boolean hasTimedOut() {
		return this.currentTick() - Math.max(this.markTick, this.resetTick) >= 4;
	}

	public boolean isStale()
	{
		int sinceMark = currentTick() - markTick;

		// stale once the reset is old enough and the mark is either from this tick or old enough too
		if (this.currentTick() - this.resetTick >= 4 && (sinceMark == 0 || sinceMark >= 4)) {
			return true;
		}

		return false;

	}

	public void markTickReset()
	{
		this.resetTick = currentTick();
	}

	private int currentTick() {
		return Static.getClient().getTickCount();
	}

}
