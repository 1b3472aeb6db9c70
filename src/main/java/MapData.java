/**
 * 数据表集合，图层按朝向从中选用两组帧数据表。
 */
public final class MapData {
   /**
    * Layer.setFlags uses byteTable and byteTable2 when flag bit 0 is set, and byteTableC and
    * byteTableD otherwise.
    */
   short[][] shortTable2;
   short[][] shortTable;
   byte[][] byteTableC;
   byte[][] byteTableD;
   byte[] byteArray;
   byte[][] byteTable2;
   byte[][] byteTable;
   short[] shortArray;
}
