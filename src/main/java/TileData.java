/**
 * Holds package-visible short and byte arrays, flat and two-dimensional, without behaviour.
 */
public final class TileData {
    short[] shortBuffer;
    short[][] shortRows;
    short[][] shortGrid;
    byte[] byteBuffer;
    byte[][] byteRows;
    byte[][] byteGrid;
    byte[][] byteTable;
    byte[][] byteMap;
}
