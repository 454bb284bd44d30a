/*
 * Builds a flat list of sample model entries and reads model files for them. getModels fills one
 * list of ModelInfo entries in depth-first order. It either walks the local "models" directory
 * through scanDirectory or parses models/index.txt through readIndexFile. Each entry records its
 * depth and is also added to its parent folder's children. The index path resolves every entry
 * with modelsURL against the "codebase" property, so that property must be set first; main uses
 * the directory walk to print the lines an index file needs.
 */
package nLogo.window.sampledialog;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import nLogo.awt.ModalProgressTask;
import nLogo.util.ArrayList;

class Samples {

	// Scans the models directory and prints the contents of the models index file
	// that the applet reads instead of scanning the directory itself.
	public static void main( final String[] argv ) {
		System.out.println( "# This file is only read by the applet -- if we're running as an" );
		System.out.println( "# application, we just scan the models directory directly, but as an" );
		System.out.println( "# applet, we can't do that, so we need to have a list of all the" );
		System.out.println( "# models." );
		System.out.println();
		System.out.println( "# Note that the list of models in each directory must be preceded by a" );
		System.out.println( "# line with the containing directory, ending with a trailing slash." );
		System.out.println();
		System.out.println( "# The order that folders and models appear in this file is the order" );
		System.out.println( "# that they will show up in the applet." );
		System.out.println( "" );
		System.out.println( "# Lines that begin with \"#\" and empty lines are ignored." );
		System.out.println();
		System.out.println( "# Be very careful: if there is *any* extra whitespace *anywhere* in" );
		System.out.println( "# this file, NetLogo may get confused!" );
		System.out.println();
		System.out.println( "# Write feedback@ccl.northwestern.edu if you have questions or" );
		System.out.println( "# trouble setting up this file." );
		System.out.println();
		// Sets the codebase property to the current directory before scanning, since modelsURL
		// resolves against that property.
		final URL codebase = nLogo.util.File.makeURLFromFile( new java.io.File( "." ) );
		nLogo.util.Properties.setProperty( "codebase" , codebase );
		final ArrayList models = getModels( new Frame() , true );
		for( int i = 0 ; i < models.size() ; i++ ) {
			final ModelInfo info = (ModelInfo)models.elementAt( i );
			// Folder paths already end in "/" from scanDirectory, so this only turns platform
			// separators into the forward slashes readIndexFile splits on; e.g. "Sample
			// Models\Biology\" becomes "Sample Models/Biology/".
			System.out.println( info.path.replace( java.io.File.separator.charAt( 0 ) , '/' ) );
		}
		System.exit( 0 );
	}

	/**
	 * The list is created here and filled by the worker that ModalProgressTask runs; fromDirectory
	 * chooses between walking the local models folder and parsing the index file.
	 */
	static ArrayList getModels( final Frame parentFrame , final boolean fromDirectory ) {
		final ArrayList result = new ArrayList();
		final Runnable worker = () -> {
		    if( fromDirectory )
		    	scanDirectory( result , new java.io.File( "models" ) , null );
		    else
		    	readIndexFile( result ) ;
		};
		new ModalProgressTask( parentFrame , worker , "Scanning..." );
		return result;
	}

	/**
	 * Returns a model's full text. A path starting with "/" is read as a class-path resource, line
	 * by line; anything else is opened as a URL.
	 */
	static String getModelSource( String sampleURL ) throws MalformedURLException, IOException {

		InputStream is;

		if( !sampleURL.startsWith( "/" ) ) {

			// collapse a "file://" prefix (and anything before it) into "file:/"
			String badStart = "file://";

			if( sampleURL.indexOf( badStart ) != -1 ) {
				sampleURL = "file:/" +
					sampleURL.substring
						( sampleURL.indexOf( badStart ) + badStart.length() ,
						  sampleURL.length() );
			}

		    URL url = new URL( sampleURL );

		    is = url.openStream();

		}
		else {
			InputStream program = Samples.class.getResourceAsStream( sampleURL );

		    // Each line is re-terminated with "\n", so the result uses "\n" line endings and ends
		    // with one unless the resource is empty.
		    BufferedReader in = new BufferedReader( new InputStreamReader( program ) );
		    StringBuffer buf = new StringBuffer();
	        while( true ) {
	            String line = in.readLine();
	            if( line == null ) break;
	            buf.append( line + "\n" );
	        }
	        in.close();

	        return buf.toString();

		}

	    return nLogo.util.File.inputStream2String( is );

	}

	static String getInfoWindow( final URL textURL ) throws MalformedURLException, IOException {
		final String file = getModelSource( textURL.toString() );
		final String delimiter = new String( "@#$#@#$#@" );
		final int dlength = delimiter.trim().length();
		int startIndex = 0;
		for( int i = 0 ; i < 2 ; i++ ) {
			startIndex = file.indexOf( delimiter , startIndex );
			if( i < 1 ) {
				startIndex += dlength;
			}
		}
		startIndex+=delimiter.length();

		final int endIndex = file.indexOf( delimiter , startIndex );
		return file.substring( startIndex , endIndex ).trim();
	}

	/**
	 * Drops everything from the first ".nlogo" and appends ".gif", e.g. ".../Fire.nlogo" gives
	 * ".../Fire.gif"; a URL with no ".nlogo" just gains ".gif".
	 */
	static String getImageURL( final URL resourceURL ) {
		String resourceString = resourceURL.toString();
		final int index = resourceString.indexOf( ".nlogo" );
		if( index != -1 )
			resourceString = resourceString.substring( 0 , index );
		return resourceString + ".gif";
	}

	/**
	 * Adds each entry before recursing into it, so a folder precedes its contents in result. depth
	 * is 0 for entries directly under models and one more per nested folder.
	 */
	private static final void scanDirectory( final ArrayList result , final java.io.File directory ,
											 final ModelInfo parent ) {
		if( !directory.isDirectory() )
			return;
		final String[] rawEntries = directory.list();
		ArrayList orderedEntries = new ArrayList();
		for( int i = 0 ; i < rawEntries.length ; i++ )
			orderedEntries.addElement( rawEntries[ i ] );
		orderedEntries = orderItems( orderedEntries );
		for( int i = 0 ; i < orderedEntries.size() ; i++ ) {
			final String fileName = (String)orderedEntries.elementAt( i );
			final java.io.File file = new java.io.File( directory , fileName );
			// The stored path drops the leading "models/" by length, so it relies on the path
			// starting with the "models" folder plus one separator; folders get a trailing "/".
			final ModelInfo info =
				new ModelInfo( parent == null ? 0 : parent.depth + 1 , removeSuffix( fileName ) ,
								file.toString().substring( "models/".length() ) +
									( file.isDirectory() ? "/" : "" ) ,
								nLogo.util.File.makeURLFromFile( file ) ,
								file.isDirectory() );
			if( parent != null )
				parent.children.addElement( info );
			result.addElement( info );
			if( info.isFolder )
				scanDirectory( result , file , info );
		}
	}

	/**
	 * Each non-comment line names a model, or a folder when it ends in "/". Its parent is found by
	 * the text before its last "/", so a folder's line must come before the lines inside it.
	 */
	private static final void readIndexFile( final ArrayList result ) {
		final Hashtable parentTable = new Hashtable();
		int lineNumber;
		try( final InputStream stream = modelsURL( "index.txt" ).openStream();
			 final BufferedReader reader = new BufferedReader( new InputStreamReader( stream ) ) ) {
			for( lineNumber = 0 ; ; ) {
				lineNumber++;
				String line = reader.readLine();
				if( line == null )
					break;
				// skip empty lines and comments
				if( line.length() == 0 || line.charAt( 0 ) == '#' )
					continue;
				boolean isFolder = false;
				if( line.charAt( line.length() - 1 ) == '/' ) {
					isFolder = true;
					line = line.substring( 0 , line.length() - 1 );
				}
				// e.g. "Sample Models/Biology/Ants.nlogo" gives parent key "Sample Models/Biology"
				// and name "Ants".
				final int slashLoc = line.lastIndexOf( '/' );
				String dirName , fileName;
				if( slashLoc == -1 ) {
					dirName = "";
					fileName = line;
				}
				else {
					dirName = line.substring( 0 , slashLoc );
					fileName = line.substring( slashLoc + 1 );
				}
				final ModelInfo parent = (ModelInfo)parentTable.get( dirName );
				// Entries whose folder was not listed earlier are reported with their line number
				// and dropped; a line with no "/" is a top-level entry at depth 0.
				if( parent == null && !dirName.equals( "" ) ) {
					System.out.println( "models/index.txt:" + lineNumber
										 + ": no entry for parent directory: " + line );
					continue;
				}
				final ModelInfo info =
					new ModelInfo( parent == null ? 0 : parent.depth + 1 , removeSuffix( fileName ) ,
									line , modelsURL( line ) , isFolder );
				if( parent != null )
					parent.children.addElement( info );
				// Folders are keyed by their path without the trailing slash, matching the dirName
				// computed for their children.
				if( isFolder )
					parentTable.put( line , info );
				result.addElement( info );
			}
		} catch( Exception ex ) {
			// Any read failure stops the loop, leaving the entries already added in result.
			System.out.println( "Samples.readIndexFile couldn't read index.txt" );
			nLogo.util.Exceptions.handle( ex );
		}
	}

	/**
	 * Resolves "models/" plus reference against the codebase property; outside application mode
	 * spaces are escaped first. On a malformed URL the error is handled and null is returned.
	 */
	private static final URL modelsURL( final String reference ) {
		try {
			return new URL( nLogo.util.Properties.getProperty( "codebase" ) ,
							nLogo.window.Applet.isApp() ? "models/" + reference :
							nLogo.util.Utils.escapeSpacesInURL( "models/" + reference ) );
		} catch( MalformedURLException ex ) {
			nLogo.util.Exceptions.handle( ex );
			return null;
		}
	}

	/**
	 * Sorts the names, then moves the five fixed folder names, matched case-insensitively, to the
	 * front in the listed order. Remaining names follow in sorted order, minus dot-names, "CVS"
	 * and files with the listed extensions.
	 */
	private static final ArrayList orderItems( ArrayList names ) {

		final String[] orderednames = { "SAMPLE MODELS" ,
										 "UNVERIFIED MODELS" ,
										 "CODE EXAMPLES" ,
										 "HUBNET ACTIVITIES" ,
										 "UNDER DEVELOPMENT" } ;

	    names = nLogo.util.Utils.sortStrings( names );
		ArrayList tempFolders = new ArrayList();

		if (names != null) {
			for( int number = 0 ; number < orderednames.length ; number++ ) {
				for( int i = 0 ; i < names.size() ; i++ ) {
					final String tempName = (String)names.elementAt( i );
					// Only the first match per fixed name is taken, and the break ends the search
					// right after removal, so the shifted indexes are never revisited.
					if( tempName.toUpperCase().equals( orderednames[ number ] ) ) {
						tempFolders.addElement( names.elementAt( i ) );
						names.removeElementAt( i );
						break;
					}
				}
			}
			for( int i = 0 ; i < names.size() ; i++ ) {
				final String temp = ( (String)names.elementAt( i ) ).toUpperCase();
				if( !( temp.startsWith( "." ) || temp.equals( "CVS" ) || temp.endsWith( ".GIF" )
							|| temp.endsWith( ".RTF" ) || temp.endsWith( ".TXT" )
							|| temp.endsWith( ".SLOGO" ) || temp.endsWith( ".CSV" ) || temp.endsWith( ".SLT" ) ) ) {
					tempFolders.addElement( names.elementAt( i ) );
				}
			}
			return tempFolders;
		}
		return tempFolders;
	}

	/**
	 * Uses lastIndexOf, so only the final ".nlogo" goes: "a.nlogo.nlogo" becomes "a.nlogo".
	 */
	private static final String removeSuffix( final String reference ) {
		if( reference.endsWith( ".nlogo" ) )
			return reference.substring( 0 , reference.lastIndexOf( ".nlogo" ) );
		return reference;
	}

}
