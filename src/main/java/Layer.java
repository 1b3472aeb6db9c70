/**
 * 图层对象，持有三个子图层、精灵数据以及按朝向选用的帧数据表。
 */
public final class Layer {
	int left;
	int top;
	int scaleX = 1;
	public int color;
	public Layer parent;
	public int priority = 5;
	public int anchorX;
	public String label;
	public int delay;
	public int frameSpeed = 1;
	public byte layerType;
	public int[] sprites;
	byte[][] frameTableB;
	byte[][] frameTableA;
	public String text;
	public int offset;
	public int base;
	public Layer childD;
	public Layer childB;
	public Layer childC;
	int width;
	public int rage;
	public int tileId = -1;
	public int speed = 1;
	public int repeat = 1;
	public int rageMode;
	public int animTime;
	public int frameCount;
	public byte flags;
	public int[] frameState = new int[4];
	/**
	 * Read once at construction, while frameState is still all zero, so frame starts at 0 and does
	 * not follow later changes to frameState[0].
	 */
	public int frame = this.frameState[0];
	public int target = -1;
	public int[] tiles;
	public int tileX;
	/**
	 * The default 2 has bit 0 clear, but the frame tables stay null until setFlags runs with
	 * mapData set.
	 */
	private int frameFlags = 2;
	public int hitX;
	public int hitY;
	public boolean visible;
	public boolean hidden;
	public boolean locked;
	public boolean attached;
	public boolean loop;
	public int[] tileIndexes;
	public int minFrame;
	public int maxFrame;
	public MapData mapData;
	public int lastX;
	public int lastY;
	public int moveX;
	public int moveY;
	public short spriteX;
	public short spriteY;
	public int hitZ;
	public int hitH;

	public Layer() {
	}

	/** 第1位决定使用哪一组帧数据表 */
	public final void setFlags(int flags) {
		this.frameFlags = flags;
		// With no mapData the flags are still stored, but the frame tables keep their earlier
		// references.
		if (this.mapData != null) {
			// Only bit 0 matters: flags 3 picks the A1 and B1 tables, and flags 2 picks A0 and B0.
			if ((flags & 1) != 0) {
				this.frameTableA = this.mapData.frameTableA1;
				this.frameTableB = this.mapData.frameTableB1;
			} else {
				this.frameTableA = this.mapData.frameTableA0;
				this.frameTableB = this.mapData.frameTableB0;
			}
		}

	}

	/** base = GameEngine.baseOffset + delta */
	public final void setBase(int delta) {
		// Overwrites base rather than adding to it; e.g. baseOffset 40 and delta 8 give 48 on
		// every call.
		this.base = GameEngine.baseOffset + delta;
	}

	/**
	 * Used only by the setChild methods; the child gets sprites and mapData but has no frame
	 * tables until its own setFlags call.
	 */
	private Layer(int[] sprites, MapData mapData) {
		this(sprites);
		this.mapData = mapData;
	}

	private Layer(int[] sprites) {
		this.sprites = sprites;
	}

	/** 创建附属子图层B */
	public final void setChildB(int[] sprites, MapData mapData) {
		this.childB = new Layer(sprites, mapData);
		this.childB.attached = true;
	}

	/** 创建附属子图层C */
	public final void setChildC(int[] sprites, MapData mapData) {
		this.childC = new Layer(sprites, mapData);
		this.childC.attached = true;
	}

	/** 创建附属子图层D */
	public final void setChildD(int[] sprites, MapData mapData) {
		this.childD = new Layer(sprites, mapData);
		this.childD.attached = true;
	}

	public final int getFlags() {
		return this.frameFlags;
	}
	
	public final int frameValueA(int index) {
		// The row is the current frame frameState[0] and the column is index; frameTableA is null
		// unless setFlags ran with mapData set.
		return this.frameTableA[this.frameState[0]][index];
	}

	public final int frameValueB(int index) {
		return this.frameTableB[this.frameState[0]][index];
	}
}
