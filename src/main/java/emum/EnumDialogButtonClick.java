/*
 * Three dialog outcomes, each carried to listeners as an int code: YES 1, NO 2, DISMISS 3.
 */
package emum;

public enum EnumDialogButtonClick {
    YES(1), NO(2), DISMISS(3);

    private final int buttonClicked;

    EnumDialogButtonClick(int buttonClicked) {
        this.buttonClicked = buttonClicked;
    }

    public int getButtonClicked() {
        return buttonClicked;
    }
}
