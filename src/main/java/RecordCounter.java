/*
 * Keeps a progress counter in a named record store. recordProgress increments it and rewrites the
 * store, loadCount reads it back, and isDone compares it with limit. After a successful write the
 * store holds one record of one byte.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordCounter {
   String[] strings;
   byte value = 32;
   byte limit = 1;
   byte count = 0;
   private String storeName;

   public RecordCounter(String storeName, byte limit, byte value, String[] strings) {
      this.strings = strings;
      this.value = value;
      this.limit = limit;
      this.count = 0;
      this.storeName = storeName;
   }
   
   /**
    * Sets only storeName. limit, value and count keep their defaults of 1, 32 and 0, and strings
    * stays null.
    */
   public RecordCounter(String storeName, byte limit, byte value) {
	   this.storeName = storeName;
   }
   
   /** 计数加一并写回记录库，达到上限时返回true */
   public final boolean recordProgress() {
      // count is a byte, so it wraps from 127 to -128.
      this.count++;
      
      try {
         // Deleting first makes the new store give its record id 1, which is the record loadCount
         // reads. A missing store is ignored.
         RecordStore.deleteRecordStore(this.storeName);
      } catch (RecordStoreException e) {
      }

      try {
         RecordStore store = RecordStore.openRecordStore(this.storeName, true);
         try {
            byte[] data = new byte[]{this.count};
            store.addRecord(data, 0, data.length);
         } finally {
            store.closeRecordStore();
         }
      } catch (RecordStoreException e) {
      }

      // Checks the new count; e.g. a count of 2 before the call with limit 3 returns true.
      return this.count >= this.limit;
   }

   public final boolean isDone() {
      return this.count >= this.limit;
   }
   
   public final void loadCount() {
      try {
    	  RecordStore store = RecordStore.openRecordStore(this.storeName, false);
    	  try {
    		  count = store.getRecord(1)[0];
    	  } finally {
    		  store.closeRecordStore();
    	  }
      } catch (RecordStoreException ex) {
         // A missing store leaves the counter at 0.
         this.count = 0;
      }
   }
}
