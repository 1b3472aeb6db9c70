/**
 * 数据表集合，图层按朝向从中选用两组帧数据表。
 */
public final class MapData {
   /**
    * Layer.setFlags uses frameTableA1 and frameTableB1 when flag bit 0 is set, and frameTableA0 and
    * frameTableB0 otherwise.
    */
   short[][] shortTable2;
   short[][] shortTable;
   byte[][] frameTableA0;
   byte[][] frameTableB0;
   byte[] byteArray;
   byte[][] frameTableB1;
   byte[][] frameTableA1;
   short[] shortArray;
}
