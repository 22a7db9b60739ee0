/*
 * Draws a full-screen loading page 320 pixels tall, made of an optional icon, an optional text
 * label and an optional progress bar stacked and centred vertically. The factory methods choose
 * the parts and background colour, and `setMax` resets the counter. `advance` adds to the count,
 * raises `doneId` through `GameManager.onPageEvent` once the maximum is exceeded, and sleeps to
 * pace the caller. `paint` redraws the background, icon and label only after construction or
 * `invalidate`, but redraws the bar on every call.
 */
package unnamed;

import com.cydevan.rtool.mobile.RMIDlet;

import javax.microedition.lcdui.Graphics;

public class ProgressPanel extends Page {
	/**
	 * Static, so every panel shares one counter, and `setMax` on any panel resets it.
	 */
	private static int progress;
	private boolean needsRepaint = true;
	private boolean showBar;
	/**
	 * The value -1 disables the completion event.
	 */
	private int doneId = -1;
	private int progressMax = -1;
	private int iconId = -1;
	private TextBlock label;
	private int backColor = 0;

	private ProgressPanel() {
	}

	public static ProgressPanel withIconAndColor(int iconId, int backColor) {
		ProgressPanel panel = new ProgressPanel();
		panel.iconId = iconId;
		panel.backColor = backColor;
		return panel;
	}

	public static ProgressPanel withBar(int iconId) {
		ProgressPanel panel = new ProgressPanel();
		panel.iconId = iconId;
		panel.showBar = true;
		return panel;
	}

	public static ProgressPanel withBarAndColor(int iconId, int backColor) {
		ProgressPanel panel = new ProgressPanel();
		panel.iconId = iconId;
		panel.showBar = true;
		panel.backColor = backColor;
		return panel;
	}

	public void setDoneId(int doneId) {
		this.doneId = doneId;
	}

	public void setMax(int max) {
		progress = 0;
		progressMax = max;
	}

	public void invalidate(boolean force) {
		needsRepaint = true;
	}

	public void advance(int amount) {
		progress += amount;
		// The event fires on every call while the count stays above the maximum. For example, with
		// max 10 and steps of 4, it first fires on the third call at 12.
		if (doneId != -1 && progressMax != -1 && progress > progressMax) {
			GameManager.onPageEvent(doneId, this);
		}
		try {
			// Each step blocks its thread for 100 ms, and an interrupt is ignored.
			Thread.sleep(100L);
		} catch (InterruptedException e) {
		}
	}

	public void paint(Graphics graphics) {
		graphics.setClip(0, 0, RMIDlet.screenWidth, 320);
		int totalHeight = 0;
		if (iconId != -1) {
			totalHeight += Sprites.getInfo(iconId, 1) + 3;
		}
		if (label != null) {
			totalHeight += label.height + 3;
		}
		// Subtraction binds before the shift, so this is (320 - totalHeight) / 2. For example, a
		// total of 100 gives y = 110.
		int y = 320 - totalHeight >> 1;
		if (needsRepaint) {
			graphics.setColor(backColor);
			graphics.fillRect(0, 0, RMIDlet.screenWidth, 320);
		}
		if (iconId != -1) {
			if (needsRepaint) {
				// The icon is centred horizontally using info index 0, then shifted by the offsets
				// at indexes 2 and 3.
				Sprites.draw((RMIDlet.screenWidth - Sprites.getInfo(iconId, 0) >> 1) + Sprites.getInfo(iconId, 2), y + Sprites.getInfo(iconId, 3), iconId, graphics);
			}
			y += Sprites.getInfo(iconId, 1) + 3;
		}
		if (label != null) {
			if (needsRepaint) {
				label.draw(graphics, 0, y, 0xffffff, 0);
			}
			y += label.height + 3;
		}
		if (showBar) {
			int barX = 80;
			int barHeight = 11;
			if (barHeight < 6) {
				barHeight = 6;
			}
			// Keeps the bar on screen. For example, y = 315 becomes 320 - 11 - 1 = 308.
			if (y + barHeight >= 320) {
				y = 320 - barHeight - 1;
			}
			graphics.setColor(0xa0a0a0);
			graphics.drawRect(barX, y, 80, barHeight);
			graphics.setColor(0x202020);
			graphics.fillRect(barX, y, 1, 1);
			graphics.fillRect(barX + 80, y, 1, 1);
			graphics.fillRect(barX, y + barHeight, 1, 1);
			graphics.fillRect(barX + 80, y + barHeight, 1, 1);
			graphics.setColor(backColor);
			graphics.fillRect(barX + 2, y + 2, 78, barHeight - 3);
			// The count wraps at 4001 and scales to 80 pixels minus the 2-pixel inset. For
			// example, a progress of 2000 gives 38 pixels, and 4000 gives the full 78.
			int filled = 80 * (progress % 4001) / 4000 - 2;
			if (filled > 0) {
				graphics.setColor(0xb0b0b0);
				graphics.fillRect(barX + 2, y + 2, filled, barHeight - 3);
			}
		}
		// Until `invalidate` is called again, later paints update only the bar.
		needsRepaint = false;
	}
}
