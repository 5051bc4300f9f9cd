package am.widget.smoothinputlayout;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static final int silAutoSaveKeyboardHeight = 0x7f04031e;

    public static final int silDefaultKeyboardHeight = 0x7f04031f;

    public static final int silInputPane = 0x7f040320;

    public static final int silInputView = 0x7f040321;

    public static final int silMinKeyboardHeight = 0x7f040322;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int SmoothInputLayout_silAutoSaveKeyboardHeight = 0;

    public static final int SmoothInputLayout_silDefaultKeyboardHeight = 1;

    public static final int SmoothInputLayout_silInputPane = 2;

    public static final int SmoothInputLayout_silInputView = 3;

    public static final int SmoothInputLayout_silMinKeyboardHeight = 4;

    public static final int[] SmoothInputLayout = new int[] {
        0x7f04031e, 0x7f04031f, 0x7f040320, 0x7f040321, 0x7f040322
    };
  }
}
