package nLogo.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import nLogo.window.Applet;

/**
 * Wraps one path, with an optional suffix, that is open for reading, writing or appending at most
 * once at a time.
 */
public class File {
	private static final int FILE_NONE   = 0;
	public static final int FILE_READ   = 1;
	public static final int FILE_WRITE  = 2;
	public static final int FILE_APPEND = 3;
	public static final String SAVE_TEXT = "Save Dialog";
	public static final String LOAD_TEXT = "Load Dialog";
	private static final String TMPSUFFIX = ".tmp";
	public static final String PROG_DELIM_START = "\\";
	public static final String PROG_DELIM_REST = "n";
	/**
	 * Two characters, a backslash followed by 'n', used to stand for a line break when a program
	 * is kept on one line.
	 */
	public static final String PROG_BREAK = PROG_DELIM_START + PROG_DELIM_REST;
	public static final String LINE_BREAK = "\n";
	private String filepath=null;
	private String suffix=null;
	private int mode=FILE_NONE;
	/**
	 * Every open, print and close call synchronizes on this private lock, so one File can be
	 * shared between threads.
	 */
	private Object lock=new Object();
	private java.io.PrintWriter w=null;
	private BufferedReader buffReader;
	public java.io.PrintWriter getPrintWriter() { return w; }
	public BufferedReader getBufferedReader() { return buffReader; }
	public void open(int mode) throws IOException {
		synchronized(lock) {
			String msg=null;
			// A second open without a close is refused, even when the mode differs.
			if (this.w!=null||this.buffReader!=null) {
				throw new IOException("Attempted to open an already open file");
			}
			try {
				String fullpath=(suffix==null?filepath:filepath+suffix);
				// An unknown mode leaves the file closed and raises no error.
				switch (mode) {
				case FILE_READ :
					this.buffReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(new java.io.File(fullpath)))));
					this.mode=mode;
					break;
				case FILE_WRITE :
					this.w = new PrintWriter(new FileWriter(fullpath));
					this.mode=mode;
					break;
				case FILE_APPEND :
					this.w = new PrintWriter(new FileWriter(fullpath, true));
					this.mode=mode;
					break;
				}
			} catch (Exception ex) {
				if (ex instanceof IOException) {
					msg=ex.getMessage();
				} else {
					Exceptions.handle(ex);
				}
			}
			if (msg!=null) {
				throw new IOException(msg);
			}
		}
	}
	public void print(String str) throws IOException {
		synchronized(lock) {
			if (w==null) {
				throw new IOException("Attempted to print to an unopened File");
			}
			String msg=null;
			try {
				w.print(str);
			} catch (Exception ex) {
				if (ex instanceof IOException) {
					msg=ex.getMessage();
				} else {
					Exceptions.handle(ex);
				}
			}
			if (msg!=null) {
				throw new IOException(msg);
			}
		}
	}
	public void println(String line) throws IOException {
		synchronized(lock) {
			if (w==null) {
				throw new IOException("Attempted to println to an unopened File");
			}
			String msg=null;
			try {
				w.println(line);
			} catch (Exception ex) {
				if (ex instanceof IOException) {
					msg=ex.getMessage();
				} else {
					Exceptions.handle(ex);
				}
			}
			if (msg!=null) {
				throw new IOException(msg);
			}
		}
	}
	public void println() throws IOException {
		synchronized(lock) {
			if (w==null) {
				throw new IOException("Attempted to println to an unopened File");
			}
			String msg=null;
			try {
				w.println();
			} catch (Exception ex) {
				if (ex instanceof IOException) {
					msg=ex.getMessage();
				} else {
					Exceptions.handle(ex);
				}
			}
			if (msg!=null) {
				throw new IOException(msg);
			}
		}
	}
	public void close(boolean ok) throws IOException {
		synchronized(lock) {
			// Closing a file that is not open does nothing, so the error path in ModelIO can call
			// this unconditionally.
			if (w==null && this.buffReader==null) {
				return;
			}
			String msg=null;
			try {
				switch (mode) {
				case FILE_READ :
					this.buffReader.close();
					this.buffReader=null;
					break;
				case FILE_WRITE:
				case FILE_APPEND:
					w.close();
					// PrintWriter keeps its write errors to itself; a failed write must not pass as saved.
					boolean failed=w.checkError();
					w=null;
					if (failed) {
						throw new IOException("Could not write "+getAbsolutePath());
					}
					break;
				}
			}
			catch (Exception ex) {
				mode=FILE_NONE;
				if (ex instanceof IOException) {
					msg=ex.getMessage();
				} else {
					Exceptions.handle(ex);
					return;
				}
			}
			if (msg!=null) {
				throw new IOException(msg);
			}
		}
	}
	public String getAbsolutePath(){
		if(suffix==null)
			return (new java.io.File(filepath)).getAbsolutePath();
		else
			return (new java.io.File(filepath+suffix)).getAbsolutePath();
	}

	//================================================================================
	// static utility methods
	//================================================================================
	static final int BUFFER_SIZE=8192;

	/**
	 * Joins the lines of s into a single line, separated by PROG_BREAK.
	 * @param s the text to join
	 * @return the joined text, or <code>null</code> if s is <code>null</code>
	 */
	public static String stripLines(String s) {
		try {
			if(s!=null){
				// Empty lines are kept, so blank lines come back. For example, "a\n\nb" becomes
				// "a\\n\\nb". Empty text gives null.
				String[] tokens = s.split(LINE_BREAK, -1);
				String stripStr = null;
				for(int i=0; s.length()>0 && i<tokens.length; i++){
					if(stripStr==null) stripStr = tokens[i];
					else stripStr += PROG_BREAK + tokens[i];
				}
				return stripStr;
			}
		} catch (Exception ex) { Exceptions.handle(ex); }
		return null;
	}

	/**
	 * Turns each PROG_BREAK in s back into a line break.
	 * 
	 * @param s the text produced by stripLines
	 * @return the restored text, or <code>null</code> if s is <code>null</code>
	 */
	public static String restoreLines(String s) {
		try {
			if(s!=null){
				// This splits on backslash alone, so a backslash that is not followed by 'n' has
				// to be put back below. Empty pieces are kept, so no backslash is lost.
				String[] tokens = s.split(java.util.regex.Pattern.quote(File.PROG_DELIM_START), -1);
				String stripStr = null;
				for(int i=0; i<tokens.length; i++){
					if(stripStr==null) stripStr = tokens[i];
					else {
						String t = tokens[i];
						// For example, "a\\nb\\tc" becomes "a", then a line break plus "b", then
						// "\\tc" unchanged.
						if (t.startsWith(PROG_DELIM_REST)) {
							t="\n"+t.substring(PROG_DELIM_REST.length());
						} else {
							t=PROG_DELIM_START+t;
						}
						stripStr += t;
					}
				}
				return stripStr;
			}
		} catch (Exception ex) { Exceptions.handle(ex); }
		return null;
	}

	/**
	 * Complete the processing of an InputStream and return the total text
	 * as a String object
	 * 
	 * @param is the stream to read
	 * @return the text read, or <code>null</code> on failure
	 */
	public static String inputStream2String(InputStream is) {
		try {
			return reader2String(new InputStreamReader(is));
		} catch(RuntimeException e) { Exceptions.handle(e);	return null; }
	}

	public static String reader2String(Reader reader) {
		try {
			StringBuffer sb = new StringBuffer();
			char[] buffer = new char[BUFFER_SIZE];
			for (;;) {
				// The loop stops only at end of stream. The reader is closed here, so callers must
				// not reuse it.
				int length = reader.read(buffer);
				if (length==-1)
					break;
				sb.append(buffer,0,length); // explicitly avoids possible endOfLine conversion issues
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) { Exceptions.handle(e); return null; }
	}

	public static String readFile(java.io.File file) {
		try {
			StringBuffer buffer=new StringBuffer();
			BufferedReader in=new BufferedReader
			(new InputStreamReader
					(new BufferedInputStream(new FileInputStream(file))));
			for (;;) {
				String line=in.readLine();
				if (line==null) { break; }
				// readLine strips each line ending, so CRLF input comes back with "\n" line breaks
				// and always ends with a trailing "\n".
				buffer.append(line+"\n");
			}
			in.close();
			return new String(buffer);
		} catch (Exception e) { Exceptions.handle(e); return null; }
	}
	/**
	 * Checks whether a file name is valid.
	 * A file name should not be <code>null</code> or empty.
	 * @param filename String containing the file name.
	 * @return whether the file name is valid
	 */
	public static boolean validName(String filename) { return (filename != null && filename.length() > 0);}

	public static URL makeURLFromFile(java.io.File file) {
		try {
			String path_orig = file.getAbsolutePath();
			// Windows separators are turned into slashes so the path forms a URL. For example,
			// C:\m\a.nlogo becomes "file:C:/m/a.nlogo".
			String path = path_orig.replace('\\','/');
			String url = "file:"+path;
			return new URL(Applet.fixInvalidURL(url));
		} catch (Exception ex) {
			Exceptions.handle(ex);
			return null;
		}
	}
	/**
     *
     * Creates a new file instance.
     * @param filepath the file path of the file this instance will represent.
     */
	public File(String filepath) {
		this.filepath=filepath;
	}
	/**
     *
     * Creates a new file instance for filepath with the file extension suffix;
     * a trailing suffix already present on filepath is not repeated.
     * @param filepath the original file path
     * @param suffix the file extension
     */
	public File(String filepath, String suffix) {
		// If either argument is null, the path is stored exactly as given.
		if ((filepath != null) && (suffix != null)) {
			String tmpf = filepath.toLowerCase();
			String tmps = suffix.toLowerCase();
			// The comparison ignores case. For example, "Ants.NLOGO" with suffix ".nlogo" is
			// stored as "Ants", and getAbsolutePath gives "Ants.nlogo".
			if (tmpf.endsWith(tmps)) {
				this.filepath = filepath.substring(0, tmpf.lastIndexOf(tmps));
			} else {
				this.filepath = filepath;
			}
		} else {
			this.filepath = filepath;
		}
		this.suffix = suffix;
	}
}
