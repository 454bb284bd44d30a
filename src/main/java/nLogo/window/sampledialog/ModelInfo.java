package nLogo.window.sampledialog;

import java.net.URL;

import nLogo.util.ArrayList;

/**
 * One entry of the Models Library: a model or a folder, its depth below models/ and, for a
 * folder, the entries inside it.
 */
class ModelInfo
{
  final int depth;
  final String name;        // without ".nlogo"
  final String path;        // relative to models/; folders end with "/"
  final URL url;
  final boolean isFolder;
  final ArrayList children = new ArrayList();

  ModelInfo(int depth, String name, String path, URL url, boolean isFolder)
  {
    this.depth = depth;
    this.name = name;
    this.path = path;
    this.url = url;
    this.isFolder = isFolder;
  }
}
