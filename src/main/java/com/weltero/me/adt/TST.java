package com.weltero.me.adt;

/**
 * Ternary Search Tree implementation.
 * 
 * The nodes do not keep the inserted string; only the value associated with the word is
 * stored in the node of the end marker.
 */
public final class TST {
	
	/**
	 * This appends the '\0' end marker unless it is already there. search, retrieve and both
	 * inserts need words that end with it.
	 */
	public static String c_str(String x) {
		return x.endsWith("\0") ? x : new StringBuffer().append(x).append('\0').toString();
	}
  
	/**
	 * The word must end with '\0'. A word that matches a stored prefix without a terminator runs
	 * past its end and throws StringIndexOutOfBoundsException.
	 */
	public static boolean search(TNode root, String word) {
        TNode p = root;
        int i = 0;
        char c;
        while(p != null) {
            c = word.charAt(i);
            if (c < p.ch) {
                p = p.lokid;
            } else if (c == p.ch) {
                if (c == '\0') {
                    return true;
                }
                i++;
                p = p.eqkid;
            } else {
                p = p.hikid;
            }
        }
        return false;
    }
  
    /**
     * This returns -1 when the word is absent, the same as a word stored with no value. The word
     * must end with '\0'.
     */
    public static int retrieve(TNode root, String word) {
        TNode p = root;
        int i = 0;
        char c;
        while(p != null) {
            c = word.charAt(i);
            if(c < p.ch) {
                p = p.lokid;
            } else if(c == p.ch) {
                if (c == '\0') {
                    return p.getValue();
                }
                i++;
                p = p.eqkid;
            } else {
                p = p.hikid;
            }
        }
        return -1;
    }
    
    /**
     * Returns the given array unchanged.
     */
    public static String[] enumerate(TNode root, String[] s) {    
       return s;
    }
    
    private static String[] enumerateImpl(TNode root, String[] s, int level) {
        return s;
    }
    
    /**
     * Each level copies the rest of the word with substring. Inserting a word again overwrites its
     * value. An empty word throws.
     */
    public static TNode insert(TNode p, String word, int value) {
        if (p == null) {
            p = new TNode(word.charAt(0));
        }        

        char c = word.charAt(0);
        if(c < p.ch) {
            p.lokid = insert(p.lokid, word, value);
        } else if(c == p.ch) {
            if(c != '\0') {
                p.eqkid = insert(p.eqkid, word.substring(1), value);
            } else {
            	p.setValue(value);
            }
        } else {
            p.hikid = insert(p.hikid, word, value);
        }
        return p;
    }
      
    /**
     * Inserts the word with the associated value, starting at the character at 'index'.
     * When the insert is finished the root of the modified trie is returned.
     * The value is stored in the node of the end marker.
     */
    public static TNode insertEx(TNode p, String word, int index, int value) {
        // The index advances instead of copying the word with substring. The same terminator and
        // overwrite rules as insert apply.
        char c = word.charAt(index);
        if (p == null) {
            p = new TNode(c);
        }
      
        if (c < p.ch) {
            p.lokid = insertEx(p.lokid, word, index, value);
        } else if (c == p.ch) {
            if (c != '\0') {
                p.eqkid = insertEx(p.eqkid, word, index + 1, value);
            } else {
            	p.setValue(value);
            }
        } else {
            p.hikid = insertEx(p.hikid, word, index, value);
        }
        return p;
    }
}
