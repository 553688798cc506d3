package common;

// What is done when the countdown ends
public interface OnFinishAction {
}
