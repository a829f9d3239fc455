/*
 * Decodes a little-endian mesh-warp animation blob and turns a progress value into one frame of
 * grid vertex coordinates. init reads a fixed header of 4-byte ints into the shared MeshHeader,
 * picks a frame source by the header's type field and passes it the whole byte array. The float
 * and short sources decode every frame up front, while the keyframe source keeps frame 0 and
 * decodes other frames on demand into two reusable buffers. getFrameData2 maps progress 0..1 to a
 * fractional frame position, blends the two neighbouring frames linearly and multiplies x values
 * by scaleX and y values by scaleY; init must run first.
 */
package com.vivo.systemlighteffect.meshwarp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import app.util2.AppUtils;

/**
 * 网格变形数据解析：读取头部信息，并根据数据类型构建对应的帧数据来源
 */
public final class MeshWarpDataParser {
	
	// 头部数据
	public static final class MeshHeader {
		/**
		 * Counts cells, so each row holds gridColumns+1 vertices; 4 columns by 3 rows gives 5*4 =
		 * 20 vertices, or 40 values per frame.
		 */
		public int gridColumns; // 网格列数
		public int gridRows; // 网格行数
		public int reservedA; // 保留
		public int reservedB; // 保留
		/**
		 * Progress is spread over frameCount-1 intervals, so the first frame sits at progress 0
		 * and the last at progress 1.
		 */
		public int frameCount; // 帧数量
		// 数据类型：
		// -   0: float 固定帧数数据
		// -   1: short 固定帧数数据（数值 * 0.1f）
		// -   2: 关键帧数据（short type, short count, int offset）
		public int type; // 数据类型
		/**
		 * An absolute byte offset into the whole data array, not one relative to the end of the
		 * header.
		 */
		public int dataOffset; // 帧数据的起始偏移，关键帧类型时还需叠加各关键帧的偏移
	}
	
	// 基类：帧数据来源，增加变形的缩放
	public static abstract class MeshFrameSource {
		/**
		 * Applied only to even output indices (x values); scaleY is applied to odd ones (y
		 * values).
		 */
		public float scaleX = 1.0f; // 坐标放大系数：默认 1:1
		public float scaleY = 1.0f; // 坐标放大系数：默认 1:1
		public MeshHeader header; // 头部信息
		public byte[] data; // 数据包的实际数据
		/**
		 * Set by each init2 as (gridColumns+1)*(gridRows+1)*2, with x at even and y at odd
		 * positions.
		 */
		public int vertexCount; // 每帧的坐标值数量（顶点数 * 2）
		public abstract void init2(MeshHeader header, byte[] data); // 解析数据
		public abstract void getFrameData2(float progress, float[] vertices); // 按进度取出当前帧的顶点数据
	}
	
	// 固定帧数数据：Float
	public static final class FloatMeshData extends MeshFrameSource {
		public float[] vertices; // 整体顶点数据
		@Override
		public final void init2(MeshHeader header, byte[] data) {
			this.header = header;
			this.data = data;
			vertexCount = (header.gridColumns+1) * (header.gridRows+1) * 2;
			// The *4/4 leaves the value as vertexCount*frameCount, so init2 reads that many 4-byte
			// floats, 4 bytes each, starting at dataOffset.
			int len = vertexCount * header.frameCount * 4 / 4; // 总点数
			vertices = new float[len]; // 初始化长度
			int offset = header.dataOffset; // 第一帧的偏移位
			for(int i = 0; i < len; i ++) { // 数据逐个读取（小端）
				// Masking each byte with 0xFF stops sign extension before the four bytes are
				// joined low byte first into the float's bit pattern.
				vertices[i] = Float.intBitsToFloat((data[offset] & 0XFF) | ((data[offset + 1] & 0XFF) << 8)
						| ((data[offset + 2] & 0XFF) << 16) | ((data[offset + 3] & 0XFF) << 24));
				offset += 4;
			}
		}
		@Override
		public final void getFrameData2(float progress, float[] vertices) {
			// A null or too-short output array is left untouched, with no error raised.
			if(vertices == null || vertices.length < vertexCount)
				return;
			// 确定修参数
			if(progress >= 1.0f)
				progress = 1.0f;
			if(progress <= 0.0f)
				progress = 0.0f;
			// Example: frameCount 5 and progress 0.6 give position 2.4, so index 2 with fraction
			// 0.4; frame 2 gets weight 0.6 and frame 3 weight 0.4. At progress 1.0 the position is
			// exactly 4, so the else branch runs and next never passes the last frame.
			int index = (int)((header.frameCount - 1) * progress); // 确定基础顶点值
			int next = 0;
			float scale = 0.0f;
			float scale2 = 0.0f;
			if((header.frameCount - 1) * progress > index) { // 需要跟下一帧插值
				next = index + 1;
				// The blend weights are folded together with the axis scale once per axis, so each
				// value costs two multiplies inside the loop.
				scale = (1.0f - ((header.frameCount - 1) * progress - index)) * scaleX;
				scale2 = ((header.frameCount - 1) * progress - index) * scaleX;
				for(int j = 0; j < vertexCount; j += 2) // [第一个动态值公式] x(偶数)+0
					// 前一帧 *（1-小数部分）* x轴缩放 + 后一帧 * 小数部分 * x轴缩放
					vertices[j] = this.vertices[index * vertexCount + j] * scale +
							this.vertices[next * vertexCount + j] * scale2 + 0.0f;
				scale = (1.0f - ((header.frameCount - 1) * progress - index)) * scaleY;
				scale2 = ((header.frameCount - 1) * progress - index) * scaleY;
				for(int j = 1; j < vertexCount; j += 2) // [第二个动态值公式] y(奇数)+0
					// 前一帧 *（1-小数部分）* y轴缩放 + 后一帧 * 小数部分 * y轴缩放
					vertices[j] = this.vertices[index * vertexCount + j] * scale +
							this.vertices[next * vertexCount + j] * scale2 + 0.0f;
			}
			else { // 直接取出当前点，不查找下一帧
				// Reached when the position is a whole number, such as progress 0 or 1, so the
				// stored frame is scaled without blending.
				scale = scaleX;
				for(int j = 0; j < vertexCount; j += 2) // [第三个动态值公式] x(偶数)+0
					vertices[j] = this.vertices[index * vertexCount + j] * scale + 0.0f;
				scale = scaleY;
				for(int j = 1; j < vertexCount; j += 2) // [第四个动态值公式] y(奇数)+0
					vertices[j] = this.vertices[index * vertexCount + j] * scale + 0.0f;
			}
		}
	}
	
	// 固定帧数数据：Short
	public static final class ShortMeshData extends MeshFrameSource {
		public short[] vertices; // 整体顶点数据
		@Override
		public final void init2(MeshHeader header, byte[] data) {
			this.header = header;
			this.data = data;
			vertexCount = (header.gridColumns+1) * (header.gridRows+1) * 2;
			// Each value is a 2-byte short, so vertexCount*frameCount*2 bytes are read from
			// dataOffset.
			int len = vertexCount * header.frameCount * 2 / 2; // 总点数
			vertices = new short[len]; // 初始化长度
			int offset = header.dataOffset; // 第一帧的偏移位
			for(int i = 0; i < len; i ++) { // 数据逐个读取（小端）
				// The cast keeps the sign, so stored values range from -32768 to 32767, or -3276.8
				// to 3276.7 after the 0.1 factor.
				vertices[i] = (short)((((data[offset + 1] & 0XFF) << 8) | (data[offset] & 0XFF)));
				offset += 2;
			}
		}
		@Override
		public final void getFrameData2(float progress, float[] vertices) {
			if(vertices == null || vertices.length < vertexCount)
				return;
			// 确定修参数
			if(progress >= 1.0f)
				progress = 1.0f;
			if(progress <= 0.0f)
				progress = 0.0f;
			int index = (int)((header.frameCount - 1) * progress); // 确定基础顶点值
			int next = 0;
			float scale = 0.0f;
			float scale2 = 0.0f;
			if((header.frameCount - 1) * progress > index) { // 需要跟下一帧插值
				next = index + 1;
				// Dividing the weights by 10 converts stored tenths to coordinates; stored 125 at
				// fraction 0 with scaleX 1 gives 12.5.
				scale = ((1.0f - ((header.frameCount - 1) * progress - index)) / 10.0f) * scaleX;
				scale2 = (((header.frameCount - 1) * progress - index) / 10.0f) * scaleX;
				for(int j = 0; j < vertexCount; j += 2) // [第一个动态值公式] x(偶数)+0
					// 前一帧 *（1-小数部分）* 0.1 * x轴缩放 + 后一帧 * 小数部分 * 0.1 * x轴缩放
					vertices[j] = this.vertices[index * vertexCount + j] * scale +
							this.vertices[next * vertexCount + j] * scale2 + 0.0f;
				scale = ((1.0f - ((header.frameCount - 1) * progress - index)) / 10.0f) * scaleY;
				scale2 = (((header.frameCount - 1) * progress - index) / 10.0f) * scaleY;
				for(int j = 1; j < vertexCount; j += 2) // [第二个动态值公式] y(奇数)+0
					// 前一帧 *（1-小数部分）* 0.1 * y轴缩放 + 后一帧 * 小数部分 * 0.1 * y轴缩放
					vertices[j] = this.vertices[index * vertexCount + j] * scale +
							this.vertices[next * vertexCount + j] * scale2 + 0.0f;
			}
			else { // 直接取出当前点，不查找下一帧
				// The same tenths factor as the blend path, so whole-number positions match the
				// blended values next to them.
				scale = 0.1f * scaleX;
				for(int j = 0; j < vertexCount; j += 2) // [第三个动态值公式] x(偶数)+0
					vertices[j] = this.vertices[index * vertexCount + j] * scale + 0.0f;
				scale = 0.1f * scaleY;
				for(int j = 1; j < vertexCount; j += 2) // [第四个动态值公式] y(奇数)+0
					vertices[j] = this.vertices[index * vertexCount + j] * scale + 0.0f;
			}
		}
	}
	
	// 关键帧数据：第0帧是完整的基准数据，两块缓存保存最近读取的两帧
	public static final class KeyframeMeshData extends MeshFrameSource { // 关键帧表从第200字节开始：short 类型 + short 顶点数 + int 数据偏移
		// 关键帧类型：
		//   2: 第0帧 + short[count * 2] * 0.01f
		//   4: 第0帧 + count * [byte 列, byte 行, short x偏移, short y偏移] * 0.01f
		//   其他: float[] 完整顶点数据
		public static final class Keyframe { public short type; public short count; public int dataOffset; }
		/**
		 * One entry per frame, in frame order, filled by init2 and looked up by frame index.
		 */
		public ArrayList<Keyframe> keyframes = new ArrayList<>(); // 关键帧表
		public float[] baseVertices; // 第0帧的基准顶点数据
		public float[] cachedFrameA; // 缓存帧A的顶点数据
		public float[] cachedFrameB; // 缓存帧B的顶点数据
		/**
		 * -1 marks an empty buffer; frame indices are never negative, so it never matches.
		 */
		public int cachedIndexA; // 缓存帧A对应的帧下标
		public int cachedIndexB; // 缓存帧B对应的帧下标
		
		/**
		 * Decodes one frame into pBuffer and depends on init2 having loaded baseVertices. Frame 0
		 * is always copied from baseVertices whatever its table entry says. The other branches
		 * seek a new little-endian view of data to header.dataOffset plus the keyframe's own
		 * offset.
		 */
		public final void readFrameData2(int frameIndex, Keyframe keyframe, float[] pBuffer) {
			if (frameIndex == 0) { // 读取0帧完成数据
				System.arraycopy(baseVertices, 0, pBuffer, 0, vertexCount);
				return;
			}
			// Dense deltas in hundredths: a base value of 10.0 with a stored 250 gives 12.5.
			if (keyframe.type == 2) { // 基准数据 + short 数据 * 0.01f
				ByteBuffer byteBuffer = ByteBuffer.wrap(data);
				byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
				byteBuffer.position(header.dataOffset + keyframe.dataOffset);
				// A count mismatch is only logged; the loop below still reads vertexCount shorts.
				if (keyframe.count * 2 != vertexCount) {
					AppUtils.logError("MeshWarpingDataParser", "readFrameData(): ERROR: frameIndex=" + frameIndex + ", verticesCount error: " + (keyframe.count * 2) + " != " + vertexCount);
				}
				for (int v = 0; v < vertexCount; v++) {
					float baseVertex = baseVertices[v];
					pBuffer[v] = baseVertex + byteBuffer.getShort() / 100.0f;
				}
			} else if (keyframe.type == 4) { // 根据指定偏移的值
				// 先复制基准数据，再修改指定的顶点
				System.arraycopy(baseVertices, 0, pBuffer, 0, vertexCount);
				ByteBuffer byteBuffer = ByteBuffer.wrap(data);
				byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
				byteBuffer.position(header.dataOffset + keyframe.dataOffset);
				// Sparse deltas: each entry is 6 bytes, and vertices not listed keep their frame 0
				// values from the copy above.
				for (int v = 0; v < keyframe.count; v++) {
					byte byVertexC = byteBuffer.get(); // 网格的第几列
					byte byVertexR = byteBuffer.get(); // 网格的第几行
					float offsetX = byteBuffer.getShort() / 100.0f; // x 偏移量
					float offsetY = byteBuffer.getShort() / 100.0f; // y 偏移量
					// 顶点索引：每个顶点有 x/y 两个值
					int pos = ((header.gridColumns+1) * byVertexR + byVertexC) * 2;
					pBuffer[pos] = baseVertices[pos] + offsetX;
					pBuffer[pos + 1] = baseVertices[pos + 1] + offsetY;
				}
			} else {
				// Any other type holds a complete frame of raw floats with no base added.
				ByteBuffer byteBuffer = ByteBuffer.wrap(data);
				byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
				byteBuffer.position(header.dataOffset + keyframe.dataOffset);
				if (keyframe.count * 2 != vertexCount) {
					AppUtils.logError("MeshWarpingDataParser", "readFrameData(): ERROR: index=" + frameIndex + ", verticesCount error: " + (keyframe.count * 2) + " != " + vertexCount);
				}
				// 映射顶点数据
				for (int v = 0; v < vertexCount; v++) {
					pBuffer[v] = byteBuffer.getFloat();
				}
			}
		}
		
		@Override
		public final void init2(MeshHeader header, byte[] data) {
			this.header = header;
			this.data = data;
			this.vertexCount = (header.gridColumns+1) * (header.gridRows+1) * 2;
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			// The keyframe table starts at absolute byte 200, with 8 bytes per frame: short type,
			// short count and int offset.
			byteBuffer.position(200);
			for (int i = 0; i < this.header.frameCount; i++) {
				Keyframe keyframe = new Keyframe();
				keyframe.type = byteBuffer.getShort();
				keyframe.count = byteBuffer.getShort();
				keyframe.dataOffset = byteBuffer.getInt();
				keyframes.add(keyframe);
			}
			this.baseVertices = new float[vertexCount];
			this.cachedFrameA = new float[vertexCount];
			this.cachedFrameB = new float[vertexCount];
			// Both caches start empty, so the first blended read decodes both frames.
			this.cachedIndexA = -1;
			this.cachedIndexB = -1;
			if (!this.keyframes.isEmpty()) {
				final int cKeyFrameType1 = 1;
				final int cKeyFrameType2 = 0;
				// A frame 0 type other than 0 or 1 is only logged; frame 0 is still read as plain
				// floats below.
				if (this.keyframes.get(0).type != cKeyFrameType1 && this.keyframes.get(0).type != cKeyFrameType2) {
					AppUtils.logError("MeshWarpingDataParser", "init():frame0 data is error");
				}
			}
			byteBuffer.position(this.header.dataOffset + this.keyframes.get(0).dataOffset);
			for (int v = 0; v < vertexCount; v++) { // 读取第0帧的基准顶点数据
				this.baseVertices[v] = byteBuffer.getFloat();
			}
		}
		
		/**
		  * 根据进度获得当前帧数据
		  * @param progress 进度值（0~1）
		  */
		@Override
		public final void getFrameData2(float progress, float[] vertices) {
			if (vertices == null || vertices.length < vertexCount) {
				return;
			}
			// 确定修参数
			if (progress >= 1.0f) {
				progress = 1.0f;
			}
			if (progress <= 0.0f) {
				progress = 0.0f;
			}
			// The timing only feeds the debug line at the end, which is written when a call takes
			// more than 1 ms.
			long du = System.currentTimeMillis();
			int index = (int)((float)(header.frameCount - 1) * progress);
			float removeIntegerRef, removeIntegerRef0;
			removeIntegerRef = (float) (header.frameCount - 1) * progress - index; // 帧位置的小数部分
			removeIntegerRef0 = (float) (header.frameCount - 1) * progress; // 帧位置
			int switchIndex = 0; // 缓存使用情况，仅用于日志
			int frameType = 0; // 新读入的下一帧类型，仅用于日志
			if(removeIntegerRef0 > index) { // 需要跟下一帧插值
				int next =  index + 1;
				// The two buffers hold a sliding pair of neighbouring frames. With A=2 and B=3, a
				// move to position 3.4 finds index 3 in B, decodes frame 4 into A (case 4) and
				// swaps the roles of the buffers instead of copying.
				KeyframeMeshData.Keyframe keyframeA = keyframes.get(index); // 当前帧
				KeyframeMeshData.Keyframe keyframeB = keyframes.get(next); // 下一帧
				float[] frameA; // 当前帧数据
				float[] frameB; // 下一帧数据
				// 1: 当前帧在缓存A，下一帧在缓存B
				// 2: 当前帧在缓存A，下一帧读入缓存B
				// 3: 当前帧在缓存B，下一帧在缓存A
				// 4: 当前帧在缓存B，下一帧读入缓存A
				// 5: 两帧都不在缓存中，分别读入缓存A和缓存B
				if (index == cachedIndexA) {
					frameA = cachedFrameA;
					if (next == cachedIndexB) {
						switchIndex = 1;
						frameB = cachedFrameB;
					}
					else {
						readFrameData2(next, keyframeB, cachedFrameB);
						frameType = keyframeB.type;
						cachedIndexB = next;
						frameB = cachedFrameB;
						switchIndex = 2;
					}
				}
				else if (index == cachedIndexB) {
					frameA = cachedFrameB;
					if (next == cachedIndexA) {
						switchIndex = 3;
						frameB = cachedFrameA;
					}
					else {
						readFrameData2(next, keyframeB, cachedFrameA);
						frameType = keyframeB.type;
						cachedIndexA = next;
						frameB = cachedFrameA;
						switchIndex = 4;
					}
				}
				else { // 移走当前帧，重新设置
					// Neither frame is cached, for example on the first call or after a jump of
					// more than one frame, so both are decoded again.
					readFrameData2(index, keyframeA, cachedFrameA);
					cachedIndexA = index;
					readFrameData2(next, keyframeB, cachedFrameB);
					cachedIndexB = next;
					frameA = cachedFrameA;
					frameB = cachedFrameB;
					switchIndex = 5;
				}

				// Same blend as the fixed-frame sources: the weight of the current frame is one
				// minus the fraction, and the scale is folded in.
				float proportionU = scaleX * (1.0f - removeIntegerRef);
				for(int j = 0; j < vertexCount; j += 2) { // x(偶数)
					// 前一帧 *（1-小数部分）* x轴缩放 + 后一帧 * 小数部分 * x轴缩放
					vertices[j] = frameA[j] * proportionU + frameB[j] * (scaleX * removeIntegerRef) + 0.0f;
				}
				float proportionV = scaleY * (1.0f - removeIntegerRef);
				for(int j = 1; j < vertexCount; j += 2) { // y(奇数)
					// 前一帧 *（1-小数部分）* y轴缩放 + 后一帧 * 小数部分 * y轴缩放
					vertices[j] = frameA[j] * proportionV + frameB[j] * (scaleY * removeIntegerRef) + 0.0f;
				}
				// This self-assignment has no effect; the value is only read by the log line
				// below.
				switchIndex = switchIndex;
			}
			else { // 直接取出当前点，不查找下一帧
				// A whole-number position decodes straight into the caller's array and leaves both
				// caches and their indices unchanged.
				readFrameData2(index, keyframes.get(index), vertices);
				// Decoded values are already final at scale 1, so the scale passes are skipped
				// then.
				if (scaleX != 1.0f || scaleY != 1.0f) {
					for (int j = 0; j < vertexCount; j += 2) { // x(偶数)+0
						vertices[j] = vertices[j] * scaleX + 0.0f;
					}
					for (int j = 1; j < vertexCount; j += 2) { // y(奇数)+0
						vertices[j] = vertices[j] * scaleY + 0.0f;
					}
				}
			}
			long du2 = (System.currentTimeMillis() - du);
			if (du2 > 1) AppUtils.logDebug("MeshWarpingDataParser", "getFrameData():WARNING: update data du=" + du2 + ", framePos=" + removeIntegerRef0 + ", switchIndex=" + switchIndex + ", frameType=" + frameType);
		}
	}
	
	/**
	 * Stays null until init runs, and after init when the type is not 0, 1 or 2.
	 */
	public MeshFrameSource frameSource; // 每帧坐标转换数据
	public final MeshHeader header;

	/**
	 * The header object is made once and filled in place by init, and each frame source keeps a
	 * reference to it, so a later init overwrites the fields an earlier source sees.
	 */
	public MeshWarpDataParser() {
		MeshHeader meshHeader = new MeshHeader();
		meshHeader.type = 0;
		meshHeader.dataOffset = 0;
		header = meshHeader;
	}

	/**
	 * The header is 13 little-endian ints (52 bytes): one skipped, columns, rows, two reserved,
	 * two skipped, frameCount, type, one skipped, dataOffset and two skipped.
	 */
	public final void init(byte[] data) { // 数据解析，根据数据 type 构建 子类
		AppUtils.logDebug("MeshWarpingDataParser", "init():BEGIN");
		ByteBuffer byteBuffer = ByteBuffer.wrap(data);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN); // 数据为小端字节序
		byteBuffer.getInt();
		// 读取头部信息
		header.gridColumns = byteBuffer.getInt();
		header.gridRows = byteBuffer.getInt();
		header.reservedA = byteBuffer.getInt();
		header.reservedB = byteBuffer.getInt();
		byteBuffer.getInt();
		byteBuffer.getInt();
		header.frameCount = byteBuffer.getInt();
		header.type = byteBuffer.getInt(); // 数据类型
		byteBuffer.getInt();
		header.dataOffset = byteBuffer.getInt();
		byteBuffer.getInt();
		byteBuffer.getInt();
		
		// Type 0 selects the float source, 1 the short source in tenths and 2 the keyframe source.
		switch (header.type) { // 数据类型：
			case 0:
				frameSource = new FloatMeshData(); break;
			case 1:
				frameSource = new ShortMeshData(); break;
			case 2: {
				KeyframeMeshData keyframeData = new KeyframeMeshData();
				frameSource = keyframeData;
				keyframeData.keyframes = new ArrayList<>();
				break;
			}
			default:
				frameSource = null; break;
		}
		// init2 receives the shared header and the full array, so every offset it uses counts from
		// byte 0 of data.
		frameSource.init2(header, data); // 初始化
		AppUtils.logInfo("MeshWarpingDataParser", "init():END");
	}
	
}
