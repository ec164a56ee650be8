/*
 * Builds, saves, loads and prints Huffman code tables for 257 symbols: the 256 byte values plus an
 * end marker. A code tree is walked depth first to give each leaf its bit path, which is packed
 * into bytes as a HuffmanCodeEntry indexed by symbol. Trees and tables each have their own binary
 * stream layout, and each layout is read back by a matching load method.
 * calculateBitsAfterCompression sizes an encoding in advance from a table of the kind BeeWriter
 * takes.
 */
package com.weltero.bee;

import com.weltero.io.ByteArrayBitWriter;
import com.weltero.io.MeIoUtils;
import com.weltero.math.MathUtils;
import com.weltero.util.MeStringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;

public final class BeeUtils {

    private static final Boolean        TRUE                          = new Boolean(true);
    private static final Boolean        FALSE                         = new Boolean(false);
    private static final String         HUFFMAN_TABLE_FILE_CLASSPATH  = "/beetable.bin";

    /**
     * Symbol index reserved for end of data, one past the largest byte value.
     */
    public static final int             EOF_BYTE_CODE                 = 256;
    /**
     * 256 byte values plus the end symbol.
     */
    public static final int             HUFFMAN_TABLE_SIZE            = 257;
    public static final String          BEE_HUFFMAN_TABLE_PATH        = "/beetable.txt";    
    
    /**
     * Returns a table indexed by symbol; a symbol with no leaf in the tree keeps a null entry.
     */
    public static HuffmanCodeEntry[] addHuffmanNodeToTable(final IHuffmanNode node) {
        
        final HuffmanCodeEntry[]    huffmanCodes = new HuffmanCodeEntry[HUFFMAN_TABLE_SIZE];
        addHuffmanNodeToTable(node, huffmanCodes, new Stack());
        return huffmanCodes;
    }

    /**
     * Depth-first walk: bitStack holds the path from the root, false for left and true for right,
     * and each push is popped after its child returns, so both siblings see the same prefix.
     */
    private static void addHuffmanNodeToTable(final IHuffmanNode node, final HuffmanCodeEntry[] huffmanCodes, final Stack bitStack) {

        if (node instanceof HuffmanWordNode) {
            final HuffmanWordNode wordNode = (HuffmanWordNode)node;
            final int             word     = wordNode.getWord();
            // A leaf is stored under its own symbol, which must lie in 0..256; a tree made of a
            // single leaf gives it a zero-length code.
            huffmanCodes[word] = convertBitStackToHuffmanEntry(bitStack);
        }
        else {
            final HuffmanTreeNode treeNode = (HuffmanTreeNode)node;
            // left child
            bitStack.push(FALSE);
            addHuffmanNodeToTable(treeNode.getLeft(), huffmanCodes, bitStack);
            bitStack.pop();
            // right child
            bitStack.push(TRUE);
            addHuffmanNodeToTable(treeNode.getRight(), huffmanCodes, bitStack);
            bitStack.pop();
        }
    }

    /**
     * Sums the code lengths of every byte in buffer[offset, offset+length) plus one end marker.
     * Example: two bytes with 3-bit codes and a 5-bit end code give 3+3+5 = 11 bits.
     */
    public static int calculateBitsAfterCompression(final HuffmanCodeEntry[] huffmanCodes, final byte[] buffer, final int offset, final int length) {
        
        int bits = 0;
        final int            end = offset + length;
        for (int i=offset; i < end; ++i) {
            // The table is indexed by the byte taken through MathUtils.toUnsignedByte, not by the
            // signed Java byte.
            final int  word           = MathUtils.toUnsignedByte(buffer[i]);
            bits += huffmanCodes[word].getHuffmanCodeLength();
        }
        bits += huffmanCodes[EOF_BYTE_CODE].getHuffmanCodeLength();
        return bits;
    }
    
    private static HuffmanCodeEntry convertBitStackToHuffmanEntry(final Stack bitStack) {
        
        // Bytes needed for the bits, rounded up: 11 bits gives 11>>3 = 1, and the remainder of 3
        // adds one more, for 2 bytes.
        int    codeLengthInByte = bitStack.size() >> 3;
        if ((bitStack.size() & 0x07) > 0)
            codeLengthInByte++;
        final byte[]               buffer    = new byte[codeLengthInByte];
        final ByteArrayBitWriter  bitWriter = new ByteArrayBitWriter(buffer);
        
        // Stack.elements enumerates from the bottom, so bits are written root first, in the order
        // BeeReader walks the tree.
        final Enumeration          e         = bitStack.elements();
        while(e.hasMoreElements()) {
            final Boolean bb = (Boolean)e.nextElement();
            bitWriter.write(bb.booleanValue());
        }
        
        bitWriter.flush();
        
        // The entry keeps the exact bit count, because the last byte may hold unused bits.
        return new HuffmanCodeEntry(buffer, bitStack.size());
    }

    /**
     * Reads a preorder tree as written by saveHuffmanNode: byte 0 is an inner node followed by its
     * left subtree and then its right subtree, and byte 1 is a leaf followed by a 4-byte int
     * symbol.
     */
    public static IHuffmanNode loadHuffmanNode(final DataInputStream in) throws IOException {
        
        final int b = in.read();
        if (b == 0) {
            final IHuffmanNode leftNode   = loadHuffmanNode(in);
            final IHuffmanNode rightNode  = loadHuffmanNode(in);
            return new HuffmanTreeNode(leftNode, rightNode);
        }
        else if (b == 1) {
            return new HuffmanWordNode(in.readInt());
        }
        // Any other byte, including the -1 that read returns at end of stream, is rejected.
        throw new IOException("The format of huffman tree file is incorrect");
    }
    
    /**
     * Reads 257 entries in symbol order, each a one-byte bit length followed by the length divided
     * by 8, rounded up, in code bytes: the layout saveHuffmanTable writes.
     */
    public static HuffmanCodeEntry[] loadHuffmanTable(final DataInputStream in) throws IOException {
    
        final HuffmanCodeEntry[] huffmanCodes = new HuffmanCodeEntry[HUFFMAN_TABLE_SIZE];
        for (int i = 0; i < huffmanCodes.length; ++i) {
            final int codeLengthInBit  = in.read();
            int       codeLengthInByte = codeLengthInBit >> 3;
            if ((codeLengthInBit & 0x07) > 0)
                codeLengthInByte++;
            final byte[]    code            = new byte[codeLengthInByte];
            in.readFully(code);
            huffmanCodes[i]    = new HuffmanCodeEntry(code, codeLengthInBit);
        }
        return huffmanCodes;
    }
    
    /**
     * Loads the table resource and prints it; an IOException is rethrown unchecked, carrying only
     * its message.
     */
    public static void main(String[] args) {
        
        DataInputStream tableFileIn = null;
        try {
            // BeeUtils.class anchors the lookup on this library's class path; the leading slash
            // resolves the path from the classpath root.
            tableFileIn                     = new DataInputStream(BeeUtils.class.getResourceAsStream(HUFFMAN_TABLE_FILE_CLASSPATH));
            final HuffmanCodeEntry[] huffmanCodes = loadHuffmanTable(tableFileIn);
            printHuffmanTable(huffmanCodes);
        }
        catch(final IOException e) {
            throw new RuntimeException(e.getMessage());
        }
        finally {
            MeIoUtils.close(tableFileIn);
        }
    }
    
    /**
     * Prints one row per symbol with the code bytes in hex and the bit length; every entry must be
     * non-null.
     */
    public static void printHuffmanTable(HuffmanCodeEntry[] huffmanCodes) {
        
        System.out.println("||byte||huffman code||length(in bits)||");
        for(int i=0; i < huffmanCodes.length; ++i) {
            System.out.println("||" + i
                               +"||" + MeStringUtils.toHexString(huffmanCodes[i].getHuffmanCode()) 
                               +"||" + huffmanCodes[i].getHuffmanCodeLength()
                               +"||");
        }
    }

    /**
     * Writes the tree in preorder; any node that is not a HuffmanTreeNode is cast as a leaf, so it
     * must be a HuffmanWordNode.
     */
    public static void saveHuffmanNode(final IHuffmanNode node, final DataOutputStream out) throws IOException {
        
        if (node instanceof HuffmanTreeNode) {
            final HuffmanTreeNode treeNode = (HuffmanTreeNode)node;
            out.writeByte(0);
            saveHuffmanNode(treeNode.getLeft(), out);
            saveHuffmanNode(treeNode.getRight(), out);
        }
        else {
            final HuffmanWordNode wordNode = (HuffmanWordNode)node;
            out.writeByte(1);
            out.writeInt(wordNode.getWord());
        }
    }
    
    /**
     * Writes each entry's bit length as one byte, then its packed code bytes; every entry must be
     * non-null, so a table from addHuffmanNodeToTable needs a leaf for each symbol.
     */
    public static void saveHuffmanTable(final HuffmanCodeEntry[] huffmanCodes, final DataOutputStream out) throws IOException {
        
        for (int i=0; i < huffmanCodes.length; ++i) {
            out.writeByte(huffmanCodes[i].getHuffmanCodeLength());
            out.write(huffmanCodes[i].getHuffmanCode());
        }
    }
}
