/*
 * Loads and saves model source text as a .nlogo file, remembering the chosen directory and file
 * name between calls. save and load pack their arguments into an Object array and hand this object
 * to a SecureIOInterface, which calls back unsecureOutput or unsecureInput. The array layout must
 * therefore match the casts in those callbacks. Either callback opens an AWT file dialog when no
 * usable path is stored, and a successful save or load refreshes modelName from the file name.
 * filePath(String) splits a path into directory and filename, and filePath() joins them back.
 */
package nLogo.util;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.FileReader;

import nLogo.awt.InterfaceUtils;

public class ModelIO implements UnsecureIO {

	private String modelName=null;
	private String filename=null;	// file name without the directory
	private String directory=null;
	public String modelName() { return modelName; }
	/**
	 * Cuts a trailing extension from filename, so "Ants.NLOGO" gives "Ants"; filename must be
	 * non-null here or this throws a NullPointerException.
	 */
	private final void syncModelName() {
		String testname=filename.toLowerCase();
		// compare in lower case, but cut the name from the original filename
		if (testname.endsWith(".nlogo")) {
			int index=testname.lastIndexOf(".nlogo");
			modelName=filename.substring(0,index);
		} else {
			modelName=filename;
		}
	}
	/**
	 * Returns null when no name is stored; a directory set by filePath(String) keeps its trailing
	 * separator, so plain concatenation rebuilds the path.
	 */
	public String filePath() {
		if (filename==null||filename.length()==0) {
			return null;
		} else if (directory==null) {
			return filename;
		} else {
			return directory+filename;
		}
	}
	public void filePath(String filepath) {
		if (filepath==null) {
			filename=null;
			directory=null;
			return;
		}
		java.io.File file=new java.io.File(filepath);
		if (file==null) { return; }
		filename=file.getName();
		// The directory is everything before the last occurrence of the name, separator included,
		// so "/models/Ants.nlogo" gives "/models/" and "Ants.nlogo".
		directory=filepath.substring(0,filepath.lastIndexOf(filename));
		// A bare name leaves directory null, so filePath() returns the name alone.
		if (directory.equals("")) { directory=null; }
	}
	/**
	 * The order source, saveAs, comp must match the casts in unsecureOutput.
	 */
	public boolean save(String source,boolean saveAs, Component comp) {
		SecureIOInterface sio=new SecureIOInterface();
		Object[] args=new Object[3];
		args[0]=source;
		args[1]=new Boolean(saveAs);
		args[2]=comp;
		return ((Boolean)sio.secureOutput(this,args)).booleanValue();
	}

	/**
	 * Returns false when the dialog is cancelled, which leaves either part null; only on success
	 * are the stored directory and name replaced.
	 */
	private final boolean fileSaveDialog(Component comp) {
		Frame top=InterfaceUtils.getFrame(comp);
		FileDialog saveDialog = new FileDialog(top,File.SAVE_TEXT,FileDialog.SAVE);
		if (directory!=null) {
			saveDialog.setDirectory(directory);
		}
		if (filename!=null) {
			saveDialog.setFile(filename);
		} else {
			saveDialog.setFile("untitled"+".nlogo");
		}
		saveDialog.show();
		if (saveDialog.getDirectory()==null||saveDialog.getFile()==null) {
			return false;
		}
		directory=saveDialog.getDirectory();
		filename=saveDialog.getFile();
		return true;
	}
	// public because it is called through the UnsecureIO interface by the security classes
	public Object unsecureOutput(Object[] args) {
		String source=(String)args[0];
		boolean saveAs=((Boolean)args[1]).booleanValue();
		Component comp=(Component)args[2];
		// The dialog is shown for Save As, when no directory is known, or when the path is empty;
		// cancelling it ends the save with FALSE.
		if ((saveAs || directory==null || !File.validName(filePath())) && !fileSaveDialog(comp))
			return Boolean.FALSE;
		if (!File.validName(filePath()))
			return Boolean.FALSE;
		// "Ants" and "Ants.NLOGO" both become "Ants" plus ".nlogo", because File drops a suffix
		// already present in any letter case.
		File file=new File(filePath(),".nlogo");
		try {
			file.open(File.FILE_WRITE);
			file.print(source);
			// close(true) turns write errors held by the PrintWriter into an IOException, so a
			// failed write lands in the catch instead of returning TRUE.
			file.close(true);
			filePath(file.getAbsolutePath());
			syncModelName();
			return Boolean.TRUE;
		} catch (Exception ex) {
			Exceptions.handle(ex);
			try {
				file.close(false);
			} catch (Exception ex1) { Exceptions.handle(ex1); }
			// Clearing the stored path makes the next save ask for a location again.
			filePath(null);
			return Boolean.FALSE;
		}
	}

	/**
	 * A null filepath clears only filename, so the dialog in unsecureInput still opens in the last
	 * directory.
	 */
	public String load(Component comp, String filepath) {
		SecureIOInterface sio=new SecureIOInterface();
		Object[] args=new Object[1];
		args[0]=comp;
		if (filepath==null) {
			filename=null;
		} else {
			filePath(filepath);
		}
		return (String)sio.secureInput(this,args);
	}

	// public because it is called through the UnsecureIO interface by the security classes
	public Object unsecureInput(Object[] args) {
		Component comp=(Component)args[0];
		String retVal=null;
		try {
			// If the dialog is cancelled, filename becomes null, nothing is read and null is
			// returned.
			if (!File.validName(filePath())) {
				Frame top=InterfaceUtils.getFrame(comp);
				FileDialog loadDialog = new FileDialog(top,File.LOAD_TEXT,FileDialog.LOAD);
				if (directory!=null) {
					loadDialog.setDirectory(directory);
				}
				if (filename!=null) {
					loadDialog.setFile(filename);
				}
				loadDialog.show();
				directory=loadDialog.getDirectory();
				filename=loadDialog.getFile();
			}
			if (File.validName(filePath())) {
				syncModelName();
				java.io.FileReader fr = new java.io.FileReader(filePath());
				retVal=File.reader2String(fr);
			}
		}
		catch (Exception ex) {
			Exceptions.handle(ex);
		}
		return retVal;
	}
}
