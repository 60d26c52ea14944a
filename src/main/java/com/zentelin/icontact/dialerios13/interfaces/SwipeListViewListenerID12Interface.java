/*
 * Callbacks a swipeable list reports, mostly keyed by row position: open and close start and
 * finish with direction, drag movement by x offset, front and back view clicks, dismissals,
 * choice-mode changes and reaching either end of the list.
 */
package com.zentelin.icontact.dialerios13.interfaces;

public interface SwipeListViewListenerID12Interface {

	public void onOpened(int position, boolean toRight);
	
	public void onClosed(int position, boolean fromRight);
	
	public void onListChanged();
	
	public void onMove(int position, float x);
	
	public void onStartOpen(int position, int action, boolean right); 
	
	public void onStartClose(int position, boolean right);
	
	public void onClickFrontView(int position);
	
	public void onClickBackView(int position);
	
	public void onDismiss(int[] reverseSortedPositions);
	
	/**
	 * Returns a swipe mode for the given row, so the listener can choose it per position.
	 */
	public int onChangeSwipeMode(int position);
	
	public void onChoiceStarted();
	
	public void onChoiceEnded();
	
	public void onFirstListItem();
	
	public void onLastListItem();
	
	public void onChoiceChanged(int position, boolean selected);
}
