/*
 * Static helpers used across the system: a shared Random, rounding and floored modulo, structural
 * equality for nested ArrayList values, heap sorts for numbers and strings, a factorial, ordinal
 * words, and strings describing the VM, OS and browser. The static initializer fills the Integer
 * caches when the class loads, so reuseInteger can hand out shared instances for -511 through 511.
 * Each sort copies the list into an array, heap-sorts it with its matching percolate helper and
 * returns a new ArrayList.
 */
package nLogo.util;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Random;

import nLogo.agent.Nobody;
import nLogo.agent.Turtle;

/// NetLogo essential utilities

public final class Utils{

  // the shared random number generator used throughout the system
  public static Random random = new Random();

  // The following code is to make efficient use of Integers.

  private static final int MAX_CACHED_INTEGER = 511;

  /**
   * Slot k holds the Integer k; only slots 0 through MAX_CACHED_INTEGER are filled.
   */
  private static Integer[] cachedPositiveIntegers;
  /**
   * Slot k holds the Integer -k, so slot 0 holds a second zero that reuseInteger never returns.
   */
  private static Integer[] cachedNegativeIntegers;

    static  {
        cacheIntegers();
    }

  // A set of handy constants
  public static final Integer ZERO = new Integer(0),
    FIVE = new Integer(5),MINUS_ONE = new Integer(-1);
  public static final Double ZERO_DOUBLE = new Double(0),
    WHITE = new Double(9.9999);

  // All doubles have less than 16 significant digits
  // in decimal. So, 3.2E-15 should be "between digits".
  public static final double INFINITESIMAL = 3.2E-15;

  /// Math
  public static final double approximate(double n, int places) {
    // Beyond 20 places the value is returned unchanged.
    if(places > 20)
      return(n);
    // Rounds half up by scaling, adding 0.5 and flooring: approximate(3.14159, 2) gives 314.159,
    // then 314, then 3.14; a negative half such as -2.5 at 0 places becomes -2.
    double multiplier = Math.pow(10,places);
    n = n * multiplier;
    n = Math.floor(n + 0.5);
    return(n/multiplier);
  }

  public static final double mod(double num, double k) {
    // Floored division makes the result take the sign of k: mod(-7, 3) has floor(-2.33) = -3, so
    // -7 - 3 * -3 = 2.
    int cleanDivisions = (int)Math.floor(num / k);
    return(num - k * cleanDivisions);
  }

  /// Lists
  public static final boolean recursivelyEqual(Object o1, Object o2) {
    boolean result = true;
    // Numbers compare by double value, so Integer 2 equals Double 2.0.
    if(o1 instanceof Number && o2 instanceof Number) {
      double o1d = ((Number)o1).doubleValue();
      double o2d = ((Number)o2).doubleValue();
      if(o1d != o2d)
        result = false;
    }
    else if (o1 instanceof ArrayList && o2 instanceof ArrayList) {
      ArrayList v1 = (ArrayList)o1;
      ArrayList v2 = (ArrayList)o2;
      // Lists of different length are unequal without looking at elements; otherwise each pair is
      // compared recursively and the first mismatch stops the loop.
      if(v1.size() != v2.size()) {
        result = false;
      }
      else {
        for(int i = 0 ; i < v1.size() ; i++)
          if(! recursivelyEqual(v1.elementAt(i),v2.elementAt(i))) {
            result = false;
            break;
          }
      }
    }
    else if (o1 instanceof Turtle && o2 instanceof Turtle) {
      // Turtles are equal when their ids match, not by object identity.
      result = ((Turtle)o1).id == ((Turtle)o2).id;
    }
    else if (o1 instanceof Nobody) {
      // A turtle with id -1 counts as Nobody, checked from either side.
      result = (o2 instanceof Nobody)
        || (o2 instanceof Turtle && ((Turtle)o2).id == -1);
    }
    else if (o2 instanceof Nobody) {
      result =  (o1 instanceof Turtle && ((Turtle)o1).id == -1);
    }

    else return(o1.equals(o2));

    return(result);
  }

  /**
   * Ascending order by double value; the elements must all be Numbers or the copy into the Number
   * array fails.
   */
  public static final ArrayList sortNumbers(ArrayList v) {
    int size = v.size();
    Number[] a = new Number[size];
    v.copyInto(a);

    // build the heap
    for(int i = size / 2 ; i >= 0 ; i--)
      percolateNumberDown(a,size,i);

    // sort the heap
    for(int i = size - 1 ; i > 0 ; i--) {
      Number temp = a[0];
      a[0] = a[i];
      a[i] = temp;
      percolateNumberDown(a,i,0);
    }

    ArrayList result = new ArrayList(size);
    for(int i = 0 ; i < size ; i++)
      result.addElement(a[i]);
    return(result);
  }

  /**
   * Sifts a[pos] down a max-heap of the first size slots, where the children of pos are 2*pos+1
   * and 2*pos+2.
   */
  private static final void percolateNumberDown(Number[] a, int size, int pos) {
    while(pos < size) {
      int childpos;
      childpos = pos * 2 + 1;
      if(childpos < size) {
        // Pick the larger child so the parent that moves up stays at least as large as both.
        if(childpos + 1 < size &&
           (a[childpos + 1].doubleValue() > a[childpos].doubleValue()))
          childpos++;
        if(a[pos].doubleValue() < a[childpos].doubleValue()) {
          Number temp;
          temp = a[pos];
          a[pos] = a[childpos];
          a[childpos] = temp;
        }
        else
          return;
      }
      // When pos has no child, childpos is at least size and the loop ends.
      pos = childpos;
    }
  }

  /**
   * Same heap sort as sortNumbers, ordering by String.compareTo, so uppercase letters sort before
   * lowercase.
   */
  public static final ArrayList sortStrings(ArrayList v) {
    int size = v.size();
    String[] a = new String[size];
    v.copyInto(a);

    // build the heap
    for(int i = size / 2 ; i >= 0 ; i--)
      percolateStringDown(a,size,i);

    // sort the heap
    for(int i = size - 1 ; i > 0 ; i--) {
      String temp = a[0];
      a[0] = a[i];
      a[i] = temp;
      percolateStringDown(a,i,0);
    }

    ArrayList result = new ArrayList(size);
    for(int i = 0 ; i < size ; i++)
      result.addElement(a[i]);
    return(result);
  }

  private static final void percolateStringDown(String[] a, int size, int pos) {
    while(pos < size) {
      int childpos;
      childpos = pos * 2 + 1;
      if(childpos < size) {
        if(childpos + 1 < size &&
           a[childpos + 1].compareTo(a[childpos]) > 0)
          childpos++;
        if(a[pos].compareTo(a[childpos]) < 0) {
          String temp;
          temp = a[pos];
          a[pos] = a[childpos];
          a[childpos] = temp;
        }
        else
          return;
      }
      pos = childpos;
    }
  }

  // Stats

  public static final int factorial(int n) {
    // n of zero or less gives 1; past n = 12 the product exceeds the int range and wraps.
    int product = 1;
    for(int i = 1 ; i <= n ; i++)
      product = product * i;
    return(product);
  }

  // Misc

  public static final String[] stringEnumerationToStringArray(Enumeration enumeration,int numOfElements,boolean toCaps) {
    // Reads at most numOfElements strings; if the enumeration runs out first, the remaining slots
    // stay null, and extra elements are left unread.
    String[] arr = new String[numOfElements];
    for(int i=0; enumeration.hasMoreElements() && i<numOfElements; i++) {
      if(toCaps)
        arr[i] = ((String)enumeration.nextElement()).toUpperCase();
      else
        arr[i] = (String) enumeration.nextElement();
    }
    return arr;
  }

  public static final Object[] enumerationToArray(Enumeration enumeration,int numOfElements) {
    Object[] arr = new Object[numOfElements];
    for(int i=0; enumeration.hasMoreElements() && i<numOfElements; i++) {
      arr[i] = enumeration.nextElement();
    }
    return arr;
  }

  public static final String escapeSpacesInURL(String url) {
	  StringBuffer buf = new StringBuffer();
	  // Only spaces are encoded; every other character is copied as is.
	  for(int i=0; i<url.length(); i++) {
		char c = url.charAt(i);
		if (c == ' ')
		  buf.append("%20");
		else
		  buf.append(c);
	  }
	  return buf.toString();
  }

  public static final String getVMInfoString() {
    String result = "Java VM: " +
      System.getProperty("java.version") +
      " (" +
      System.getProperty("java.vendor");
    if(System.getProperty("mrj.version") != null)
      result += "; MRJ version: " + System.getProperty("mrj.version");
    // The reflective lookup fails on VMs without that class, and the empty catch then leaves the
    // build part out of the string.
    try {
      Class svmClass = Class.forName("com.ms.util.SystemVersionManager");
      Method method = svmClass.getMethod("getVMVersion");
      java.util.Properties props = (java.util.Properties)method.invoke(null);
      props.getProperty("MajorVersion");
      props.getProperty("MinorVersion");
      String buildIncrement = props.getProperty("BuildIncrement");
      result += "; build " + buildIncrement;
    }
    catch(Exception ex)
      {}
    result += ")";
    return result;
  }

  public static final String getOSInfoString() {
    return "operating system: " +
      System.getProperty("os.name") +
      " " +
      System.getProperty("os.version") +
      " (" +
      System.getProperty("os.arch") +
      " processor)";
  }

  public static final String getBrowserInfoString() {
    try {
      // Counts missing properties so that null is returned only when all three are absent; a
      // RuntimeException from reading the properties also yields null.
      int nulls = 0;
      String browser = System.getProperty("browser");
      if(browser == null) {
        nulls++;
        browser = "(unknown browser)";
      }
      String version = System.getProperty("browser.version");
      if(version == null) {
        nulls++;
        version = "(unknown version)";
      }
      String vendor = System.getProperty("browser.vendor");
      if(vendor == null) {
        nulls++;
        vendor = "";
      }
      else
        vendor = " (" + vendor + ")";
      return (nulls == 3) ? null : browser + " " + version + vendor;
    }
    catch(RuntimeException ex)
      { return null; }
  }

  public static final Boolean reuseBoolean(boolean b) {
    return(b ? Boolean.TRUE : Boolean.FALSE);
  }

  private static final void cacheIntegers() {
    // Entries 0 through MAX_CACHED_INTEGER are filled in each array.
    cachedPositiveIntegers = new Integer[MAX_CACHED_INTEGER * 2 + 1];
    cachedNegativeIntegers = new Integer[MAX_CACHED_INTEGER * 2 + 1];
    for(int i=0;i<=MAX_CACHED_INTEGER;i++)
    {
      cachedPositiveIntegers[i] = new Integer(i);
      cachedNegativeIntegers[i] = new Integer(- i);
    }
  }

  /**
   * Values within 511 of zero come from the caches, so equal ones share an instance: -5 returns
   * cachedNegativeIntegers[5]; others get a new Integer.
   */
  public static final Integer reuseInteger(int i) {
    if(i >= 0)
      return((i > MAX_CACHED_INTEGER) ?
             new Integer(i) :
             cachedPositiveIntegers[i]);
    else
      return((i < -MAX_CACHED_INTEGER) ?
             new Integer(i) :
             cachedNegativeIntegers[-i]);
  }

  private static final String[] ordinals =
    {"zeroth","first","second","third","fourth","fifth","sixth","seventh",
    "eighth","ninth","tenth","eleventh","twelfth","thirteenth",
     "fourteenth","fifteenth","sixteenth","seventeenth","eighteenth",
     "nineteenth","twentieth"};
  /**
   * Words cover 0 through 20; larger values take a numeric suffix, and negatives get "minus "
   * before the ordinal of their absolute value.
   */
  public static final String firstSecondThirdEtc(int i) {
    if(i < 0)
      return("minus " + firstSecondThirdEtc(-i));
    else if(i < ordinals.length)
      return(ordinals[i]);
    else switch(i % 100 / 10 == 1 ? 0 : i % 10) { // 11th to 13th, 111th to 113th ...
      case 1: return(Integer.toString(i) + "st");
      case 2: return(Integer.toString(i) + "nd");
      case 3: return(Integer.toString(i) + "rd");
      default: return(Integer.toString(i) + "th");
    }
  }

  /**
   * Checks only the interfaces declared directly by obj's class, so one inherited from a
   * superclass or a superinterface returns false.
   */
  public static final boolean workAroundIBM11InstanceOfBug(Object obj,Class intrface) {
    if(! intrface.isInterface())
      throw new RuntimeException(intrface + " is not an interface");
    Class[] intrfaces = obj.getClass().getInterfaces();
    for(int i = 0 ; i < intrfaces.length ; i++)
      if(intrface == intrfaces[i])
        return(true);
    return(false);
  }

}
