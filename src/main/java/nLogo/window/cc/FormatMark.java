package nLogo.window.cc;

/**
 * A coloured span of the command line: 0 command, 1 reporter, 3 keyword, 4 comment, 5 string.
 */
class FormatMark {
  private final int startOffset;
  private final int endOffset;
  private final int formatType;

  FormatMark(int startOffset, int endOffset, int formatType) {
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.formatType = formatType;
  }

  int startOffset() { return startOffset; }
  int endOffset() { return endOffset; }
  int formatType() { return formatType; }
}
