/*
 * Decodes BLE notification frames from a device, turns them into result maps for listeners, and
 * moves the connection's task queue forward. Each notification passes from onReceive to
 * parsePacket. parsePacket joins frames that are split across notifications, pulls out the body,
 * filters error frames and dispatches on the group byte to one handler per group. Handlers decode
 * bodies with ProtocolParser and report to the FloatMapListener or to the ResponseListener
 * callback. A handler then either calls sendAck, or rewrites the current task with setCommand and
 * calls finishSession to send the next request. Multi-frame transfers keep blockList,
 * lastBlockList, blockCount and the CRC chain fields between calls, so their header, payload and
 * closing frames must arrive in that order.
 */
package app.ble3;

import android.util.Log;

import com.google.gson.Gson;

import app.core.CmdTask;
import j9.ProtocolParser;
import scale.callback.ProtocolConstants;
import app.callbacks.FloatMapListener;
import app.connection.BleConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.text.Charsets;

import q9.ByteUtil;
import q9.FileUtil;
import q9.Logger;

public class BlePacketParser {
	/**
	 * Every handler reads the current task through this connection, and acks, resends and device
	 * replies all go out through it.
	 */
	public BleConnection connection;
	/**
	 * Holds the start of a frame whose declared length is larger than what has arrived so far;
	 * null when no frame is being joined.
	 */
	public byte[] pendingBytes;
	/**
	 * Filled by the two-byte header frames of group 2 commands 20 and 26 with a count and a
	 * dataType. It is delivered, together with eventList, when the one-byte closing frame arrives.
	 */
	public HashMap resultMap = new HashMap();
	/**
	 * Receives the records parsed from group 6 commands 11 and 12 that arrive between a group 2
	 * header frame and its closing frame.
	 */
	public List eventList = new ArrayList();
	/**
	 * Counts the payload pieces added to blockList since the last reset. When group 7 command 32
	 * gets a failing status, it uses this count to remove exactly those pieces from the end of
	 * blockList.
	 */
	public int blockCount = 0;
	/**
	 * While true, the next notification is taken as a continuation, and its header bytes are not
	 * parsed on their own.
	 */
	public boolean partialFrame = false;
	/**
	 * Set by group 3 command 9 when the task's group type is 12 and its first parameter byte is
	 * not 0. The next group 6 frame then reports an empty result to the listener before its own
	 * handling.
	 */
	public boolean pendingReply = false;

	/**
	 * Set in the group type 10 path of group 3 command 11. Cleared by group 3 command 2 (group
	 * type 11) and by group 4 command 11.
	 */
	public boolean collecting;

	/**
	 * Number of bytes in a chained group 7 sync whose CRC has been verified so far. Group 7
	 * command 2 resets it to 0.
	 */
	public long syncedLength = 0L;
	/**
	 * CRC of the last verified chunk, used as the seed for the next chunk. The int literal
	 * 0xffffffff is -1, which is the seed set at every reset.
	 */
	public int lastCrc = 0xffffffff;
	/**
	 * Sequence byte of the last accepted group 7 command 23 packet. Its start value -1 can never
	 * equal a masked byte (0..255), so the first packet after a reset is always accepted.
	 */
	public int lastSeq = 0xffffffff;
	/**
	 * Number of consecutive chained-sync CRC failures; at 5 the sync is reported as failed and the
	 * count starts again from 0.
	 */
	public int crcFailCount = 0;

	/**
	 * Collects verified chunks near the end of a chained sync so that joinBlockData can join them
	 * into one array.
	 */
	public ArrayList lastBlockList;
	public boolean syncing = false;
	/**
	 * Total log size announced by group 7 command 7; command 39 delivers the log only when its own
	 * size equals this.
	 */
	public int expectedSize = 0;
	/**
	 * Shared buffer for the transfer in progress, and its element type depends on the path. It
	 * holds byte arrays (group 7 commands 16 and 23, group 5 payloads), HashMaps (group 7 command
	 * 1) and Strings (group 2 command 8). Group 5 also stores an Integer block type at index 0.
	 */
	public ArrayList blockList;
	/**
	 * Receives group 3 command 20, group 4 and most group 6 results; while it is null those
	 * results are not delivered.
	 */
	public ResponseListener callback;

	/**
	 * Both block buffers are created here, so the handlers can clear and append without checking
	 * for null.
	 */
	public BlePacketParser(BleConnection ble) {
		connection = ble;

		blockList = new ArrayList();
		lastBlockList = new ArrayList();
	}

	/**
	 * Fetches the listener from the connection on each call and passes arg0 as the result code,
	 * with 0 as the float argument whatever arg1 is. An exception thrown by the listener is caught
	 * and printed, so parsing of the frame goes on.
	 */
	public final void notifyResult(int arg0, float arg1, HashMap map) {
		FloatMapListener listener = this.connection.getResponseListener();
		try {
			Logger.log("dataResponse code=" + arg0 + " " + listener);
			if (listener != null)
				listener.onFloatMapChanged(arg0, 0, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the current task again. Callers first change it with setCommand, so the changed
	 * command is what goes out as the next request, and the task is not completed.
	 */
	public final void finishSession() {

		this.connection.sendTask();

	}

	/**
	 * Joins the byte arrays in lastBlockList in list order, in two passes: first it adds up the
	 * lengths, then it copies each block at a running offset. For example, blocks of 3 and 2 bytes
	 * give a 5-byte array with the second block at offset 3. The dataType argument is not read. If
	 * an element is not a byte array, the cast throws, the exception is printed and null is
	 * returned; the caller treats null as status 2.
	 */
	public final byte[] joinBlockData(int dataType) {
		try {
			int len = 0;
			for (int i = 0; i < lastBlockList.size(); i++) {
				byte[] chunk = (byte[]) lastBlockList.get(i);
				len += chunk.length;
			}

			byte[] temp = new byte[len];
			int offset = 0;

			for (int i = 0; i < lastBlockList.size(); i++) {
				byte[] chunk = (byte[]) lastBlockList.get(i);
				System.arraycopy(chunk, 0, temp, offset, chunk.length);
				offset += chunk.length;
			}

			return temp;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Entry point for each notification. The listener is looked up again for every notification,
	 * so a listener replaced on the connection takes effect from the next frame.
	 */
	public void onReceive(byte[] datas, UUID uuid) {

		parsePacket(datas, uuid, this.connection.getResponseListener());

	}

	/**
	 * Frame layout: group, command, 16-bit length (little endian), body, 16-bit crc.
	 */
	public void parsePacket(byte[] inputs, UUID uid, FloatMapListener ref) {
		// frame starts as the raw notification and is replaced by the joined buffer once a split
		// frame is complete.
		byte[] frame = inputs;
		if (null == inputs) {
			return;
		}

		boolean continuing = partialFrame;
		int group;
		int cmd;
		int cmdLen;
		int offset;
		// A fresh frame needs at least the 4 header bytes plus 2 CRC bytes. Its length is little
		// endian and counts the whole frame: bytes 0x0C 0x00 give cmdLen 12, that is a 4-byte
		// header, a 6-byte body and a 2-byte CRC.
		if (!continuing) {
			if (inputs.length < 6) {
				return;
			}

			group = inputs[0] & 0xff;
			cmd = inputs[1] & 0xff;
			cmdLen = (inputs[2] & 0xff) + ((inputs[3] & 0xff) << 8);
			offset = 4;
		} else {
			// For a continuation the header is read from the joined buffer further down. cmdLen 0
			// makes the length test below take the joining branch for any non-empty notification.
			group = 0;
			cmd = 0;
			cmdLen = 0;
			offset = 0;
		}
		// a frame split over several notifications is collected in pendingBytes
		if (cmdLen != inputs.length) {
			// A fresh frame whose length differs from its declared length is only kept when the
			// notification is exactly MAX_PACKET_SIZE - 3 bytes long; any other mismatched fresh
			// frame is dropped.
			if (!continuing && inputs.length != ProtocolConstants.MAX_PACKET_SIZE - 3) {
				return;
			}
			partialFrame = true;
			Logger.log("BLE datas == " + ByteUtil.toHexString(inputs) + " 返回长度有问题：cmdlen = " + cmdLen
					+ "byteLen == " + inputs.length);
			byte[] pending = pendingBytes;
			// The first piece is only stored, and parsing waits for the next notification.
			if (pending == null) {
				pendingBytes = inputs;
				return;
			}
			int total = pending.length + inputs.length;
			byte[] tempData2 = new byte[total];
			System.arraycopy(pending, 0, tempData2, 0, pending.length);
			System.arraycopy(inputs, 0, tempData2, pendingBytes.length, inputs.length);
			Logger.log("BLE datas == " + ByteUtil.toHexString(tempData2));
			group = tempData2[0] & 0xff;
			cmd = tempData2[1] & 0xff;
			cmdLen = (tempData2[2] & 0xff) + ((tempData2[3] & 0xff) << 8);
			// When the joined length equals the declared length, the frame is complete, the
			// joining state is cleared, and parsing continues on the joined buffer.
			if (cmdLen == total) {
				partialFrame = false;
				pendingBytes = null;
				frame = tempData2;
			} else {
				// If the joined data is longer than the declared length, or the declared length is
				// under 6, all of it is dropped and the next notification starts a new frame. For
				// example, declared 300 with 244 bytes so far keeps waiting, while declared 200
				// with 244 bytes discards.
				if (cmdLen < total || cmdLen < 6) {
					pendingBytes = null;
					partialFrame = false;
					return;
				}
				pendingBytes = tempData2;
			}
			offset = 4;
		}
		// Rejects lengths too short for header and CRC, and lengths beyond the buffer. Bytes after
		// cmdLen are ignored.
		if (cmdLen < 6 || cmdLen > frame.length) {
			return;
		}
		// The CRC is read with the first of its two bytes as the high byte, the reverse of the
		// little-endian length field.
		int crcHigh = (frame[cmdLen - 2] & 0xff) << 8;
		int crc = (frame[cmdLen - 1] & 0xff) + crcHigh;
		// body is the bytes between the 4-byte header and the 2-byte CRC, so a 12-byte frame gives
		// a 6-byte body copied from offset 4.
		int bodyLen = cmdLen - 6;
		byte[] body = new byte[bodyLen];
		System.arraycopy(frame, offset, body, 0, bodyLen);
		// Task ids use the same scheme, (group << 8) + cmd: group 3 command 1 gives 769. A frame
		// that answers the current task stops that task's timeout.
		CmdTask task = connection.getCurrentTask();
		if (task != null && task.cmdId == (group << 8) + cmd) {
			abort();
		}
		// Group 3 is never checked for error frames. For other groups, a one-byte body from 0xFB
		// to 0xFF is an error frame. Groups 4 and 6 drop such a frame silently. Any other group
		// stops the timeout, reports the byte as the result code with a null map, and completes
		// the task.
		if (3 != group && isErrorFrame(body)) {
			Logger.log("isError--" + (int) body[0]);
			if (group != 4 && group != 6) {
				this.abort();
				notifyResult(body[0] & 0xff, 0, null);
				this.sendAck();
			}
			return;
		}

		// Each group has one handler. Most handlers report in the same (group << 8) + cmd
		// numbering that the task ids use.
		switch (group) {
		case 1: {
			cmdOnRealTimeData(cmd, bodyLen, body, crc, ref);
			break;
		}

		case 2: {
			cmdDeviceInfo(cmd, bodyLen, body, crc, ref);
			break;
		}

		case 3: {
			handleGroupCmd(cmd, bodyLen, body, crc, ref);
			break;
		}

		case 4: {
			cmdOnCommand(cmd, bodyLen, body, crc, ref);
			break;
		}
		case 5: {
			CmdOnEcgData(cmd, bodyLen, body, crc, ref);
			break;
		}
		case 6: {
			cmdOnHealthData(cmd, bodyLen, body, crc, ref);
			break;
		}
		case 7: {
			cmdOnCollectData(cmd, bodyLen, body, crc, ref);
			break;
		}
		// unknown groups are handled like a command reply
		default: {
			cmdDeviceInfo(cmd, bodyLen, body, crc, ref);
			break;
		}

		}

	}

	/**
	 * Returns true only for a one-byte body whose unsigned value is 0xFB through 0xFF. A byte such
	 * as 0xFA also has its upper four bits set, but it reaches the default case and returns false.
	 * A null body or a longer body is never an error frame.
	 */
	public final boolean isErrorFrame(byte[] datas) {
		if ((datas == null) || (datas.length != 1))
			return false;
		String s = "";

		if ((0xF0 & datas[0]) == 0xF0) {
			switch (datas[0] & 0xFF) {
			case 0xFF: {
				s = "";
				break;
			}
			case 0xFE: {
				s = "";
				break;
			}
			case 0xFD: {
				s = "";
				break;
			}

			case 0xFC: {
				s = "";

				break;
			}
			case 0xFB: {
				s = "";
				break;
			}
			default:
				return false;
			}
			Logger.log(s);
			return true;
		}
		return false;
	}

	/**
	 * Handles group 3 only while a task is current, so unrequested group 3 frames are dropped.
	 * Most commands map to 768 + cmd (command 14 gives 782) and are reported and acked at the end.
	 * Commands 2, 9, 11 and 12 instead depend on the task's group type, and may resend the task
	 * rather than complete it.
	 */
	public final void handleGroupCmd(int cmd, int len, byte[] body, int crc,
			FloatMapListener param) {

		if (connection.getCurrentTask() == null)
			return;
		// command stays -1 for commands with no case, such as 4, and then the frame is neither
		// reported nor acked.
		int command = -1;
		int code = -1;
		// reply with an empty result and acknowledge
		boolean replyEmpty = false;

		switch (cmd) {
		case 0: {
			command = 768;
			break;
		}
		case 1: {
			command = 769;
			break;
		}
		case 2: {
			// Group type 10 sends a follow-up request 779 ((3 << 8) + 11) instead of completing
			// the task. Group type 11 clears collecting, resumes the task and reports an empty
			// result. Any other group type does nothing and sends no ack.
			CmdTask task = this.connection.getCurrentTask();
			Logger.log("tTopBean.groupType=" + task.groupType + "  CMD.Group.Group_EndEcgTest=11");
			int groupType = task.groupType;
			if (groupType == 10) {
				task.setCommand(779, new byte[] {});
				finishSession();
				break;
			}
			if (groupType == 11) {
				Logger.log("");
				collecting = false;
				resume();
				replyEmpty = true;
			}
			break;
		}
		case 3: {
			command = 771;
			break;
		}
		case 8: {
			command = 776;
			break;
		}
		case 9: {
			// Group types 8 and 9 report an empty result. For group type 12, a first parameter
			// byte of 0 also reports empty; otherwise the task is completed now with nothing
			// reported, and pendingReply moves the empty report to the next group 6 frame.
			CmdTask task = this.connection.getCurrentTask();
			if (task != null) {
				int groupType = task.groupType;
				if (groupType == 8 || groupType == 9) {
					replyEmpty = true;
					break;
				}
				if (groupType == 12) {
					byte[] data = task.params;
					if (data != null && data.length > 0 && data[0] == 0) {
						replyEmpty = true;
						break;
					}
					pendingReply = true;
					sendAck();
					return;
				}
				if (groupType == 10) {
					Logger.log("1186 tTopBean.groupType == CMD.Group.Group_StartEcgTest==" + task.groupType);
					// A totalSize of 2 marks that this start step has run; command 11 checks the
					// mark to choose between an empty reply and requesting 777.
					task.totalSize = 2L;
					task.setCommand(779, new byte[] {});
					finishSession();
				}
			}
			break;
		}
		case 11: {
			Logger.log("WaveUpload ");
			// In group type 10, the marked task (totalSize 2) gets an empty reply; otherwise the
			// task is reprogrammed to 777 ((3 << 8) + 9) and collecting is set. Other group types
			// report dataType 777 with the first body byte, or 0 for an empty body, and ack.
			CmdTask task = this.connection.getCurrentTask();
			if (task.groupType == 10) {

				if (task.totalSize == 2L) {
					replyEmpty = true;
				} else {
					task.setCommand(777, new byte[] {});
					finishSession();
					Logger.log("打开血压上报开关=="
							+ collecting);

					collecting = true;
				}

				break;
			}
			if (param != null) {
				try {
					HashMap result = new HashMap();
					result.put("code", 0);
					result.put("dataType", 777);
					result.put("data", body.length > 0 ? (body[0] & 0xff) : 0);
					param.onFloatMapChanged(0, 0, result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendAck();
			return;
		}
		case 12: {
			// Group types 8 and 9 both reprogram the task to 777 and resend it without acking; any
			// other group type gets an empty reply.
			CmdTask task = this.connection.getCurrentTask();
			int groupType = task.groupType;
			if (groupType == 8) {
				task.setCommand(777, new byte[] {});
				finishSession();
				break;
			}
			if (groupType == 9) {
				task.setCommand(777, new byte[] {});
				finishSession();
				break;
			}
			replyEmpty = true;
			break;
		}
		case 14: {
			command = 782;
			break;
		}
		case 18: {
			command = 786;
			break;
		}
		case 19: {
			command = 787;
			break;
		}
		case 20: {
			// Goes only to the callback, as result, event and status, and neither the listener nor
			// the task completion is involved.
			HashMap map = ProtocolParser.parseGroupReport(body);
			if (callback != null) {
				try {
					callback.dispatchResult(788, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (callback != null) {
				callback.dispatchEvent(788, map);
			}
			if (callback != null) {
				try {
					callback.dispatchStatus(0, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 21: {
			command = 789;
			break;
		}
		case 22: {
			command = 790;
			break;
		}
		case 23: {
			command = 791;
			break;
		}
		case 24: {
			command = 792;
			break;
		}
		case 25: {
			command = 793;
			break;
		}
		case 26: {
			command = 794;
			break;
		}
		case 27: {
			command = 795;
			break;
		}
		case 28: {
			command = 796;
			break;
		}
		case 29: {
			command = 797;
			break;
		}
		case 30: {
			command = 798;
			break;
		}
		case 32: {
			command = 800;
			break;
		}
		case 33: {
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0, ProtocolParser.parseResponse0321(body));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendAck();
			return;
		}
		case 34: {
			command = 802;
			break;
		}
		case 35: {
			command = 803;
			break;
		}
		case 36: {
			command = 804;
			break;
		}
		case 37: {
			command = 805;
			break;
		}
		case 38: {
			command = 806;
			break;
		}
		case 39: {
			command = 807;
			break;
		}
		case 40: {
			command = 808;
			// This command takes its result code from the first body byte; other mapped commands
			// use the last byte, as below.
			if (body != null && body.length > 0) {
				code = body[0] & 0xff;
			}
			break;
		}
		case 41: {
			command = 809;
			break;
		}
		case 42: {
			command = 810;
			break;
		}
		case 43: {
			command = 811;
			break;
		}
		case 44: {
			command = 812;
			break;
		}
		case 46: {
			command = 814;
			break;
		}
		case 47: {
			command = 815;
			break;
		}
		case 49: {
			command = 817;
			break;
		}
		case 50: {
			command = 818;
			break;
		}
		case 51: {
			command = 819;
			break;
		}
		case 52: {
			command = 820;
			break;
		}
		case 53: {
			command = 821;
			break;
		}
		case 54: {
			command = 822;
			break;
		}
		case 55: {
			command = 823;
			break;
		}
		case 56: {
			command = 824;
			break;
		}
		case 57: {
			command = 825;
			break;
		}
		case 59: {
			command = 827;
			break;
		}
		case 60: {
			command = 828;
			break;
		}
		case 61: {
			command = 829;
			break;
		}
		case 62: {
			command = 830;
			break;
		}
		case 63: {
			command = 831;
			break;
		}
		case 64: {
			command = 832;
			break;
		}
		default: {
			break;
		}

		}

		// An empty reply reports code 0 with a null map and completes the task, skipping the
		// mapped-command path.
		if (replyEmpty) {
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendAck();
			return;
		}

		// If no code was set, the last body byte is used: a body {0x05, 0x00} reports code 0. An
		// empty body with no code reports -1. The task is acked even when no listener is present.
		if (command != -1) {
			if (param != null) {
				try {
					// without an explicit code the last body byte is the result code
					param.onFloatMapChanged(
							body != null && body.length > 0 && code == -1 ? body[body.length - 1] & 0xff : code, 0,
							ProtocolParser.buildResponseMap(body, command));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			sendAck();

		}
	}

	/**
	 * Group 7 carries several multi-frame transfers that share blockList, lastBlockList,
	 * blockCount and the CRC chain fields. Header commands (0, 1, 2, 7) reset or size the
	 * transfer. Payload commands (16, 23) append without acking. Closing commands (32, 39) check,
	 * deliver and ack. Commands 0 and 1 step through items by resending the task as 1793, which is
	 * (7 << 8) + 1.
	 */
	public final void cmdOnCollectData(int cmd, int len, byte[] body, int crc,
			FloatMapListener param) {
		switch (cmd) {

		case 0: {
			// The body is an index followed by a 16-bit little-endian count. A count of 0 reports
			// an empty result and acks. Otherwise the buffers are cleared, the count is stored as
			// the task total, and the task is resent as 1793 carrying the index and three zero
			// bytes.
			if (body.length < 3) {
				return;
			}
			int index = body[0] & 0xff;
			int appSize = (body[1] & 0xff) + ((body[2] & 0xff) << 8);
			Logger.log("" + index + "" + appSize);
			if (appSize <= 0) {
				if (param != null) {
					try {
						param.onFloatMapChanged(0, 0, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				sendAck();
				return;
			}
			blockList.clear();
			lastBlockList.clear();
			CmdTask task = connection.getCurrentTask();
			task.totalSize = appSize;
			task.setCommand(1793, new byte[] { (byte) index, 0, 0, 0 });
			finishSession();
			return;
		}

		case 1: {
			HashMap hData = ProtocolParser.parseCollectInfo(body);
			int collectSN = (Integer) hData.get("collectSN");
			int collectType = (Integer) hData.get("collectType");
			long collectTotalLen = (Long) hData.get("collectTotalLen");
			// Parsing comes first, so the collect info is read even when there is no task, and
			// this check only stops further handling.
			if (connection.getCurrentTask() == null) {
				Logger.log("\u540c\u6b65\u6570\u636e\u51fa\u9519");
				return;
			}
			CmdTask top = connection.getCurrentTask();
			top.collectDigits = (Integer) hData.get("collectDigits");
			// A zero total length reports code -1 and acks, which ends the summary transfer.
			if (collectTotalLen == 0L) {
				Logger.log("");
				param.onFloatMapChanged(-1, 0, null);
				sendAck();
				return;
			}
			int groupType = top.groupType;
			// For group types other than 4, 6 and 13, this frame only sets the expected total and
			// clears the buffers, then waits without acking.
			if (groupType != 4 && groupType != 6 && groupType != 13) {
				Logger.log("mBlockArray.clear()  tCollectTotalLen=" + collectTotalLen);
				blockList.clear();
				lastBlockList.clear();
				top.totalSize = collectTotalLen;
				return;
			}
			if (collectTotalLen > 0L) {
				blockList.add(hData);
			}
			boolean stopped = connection.isSyncStopped();
			// Summaries are requested one after another until the sequence number reaches
			// totalSize - 1. For totalSize 3, numbers 0 and 1 request the next item, and 2
			// delivers the collected list as dataType 1792 and acks. A stop on the connection ends
			// the transfer early in the same way.
			if (collectSN >= top.totalSize - 1L || stopped) {
				Logger.log("" + collectType + " \u6982\u8981\u4fe1\u606f\u540c\u6b65\u5b8c\u6210");
				if (param != null) {
					HashMap result = new HashMap();
					result.put("code", 0);
					result.put("dataType", 1792);
					result.put("collectType", collectType);
					result.put("data", blockList);
					param.onFloatMapChanged(0, 0, result);
				}
				sendAck();
				return;
			}
			Logger.log("" + collectSN + " tTopEle.groupSize=" + top.totalSize);
			int nextSN = collectSN + 1;
			top.setCommand(1793, new byte[] {});
			finishSession();
			return;
		}

		case 2: {
			HashMap hData = ProtocolParser.parseCollectInfo(body);

			long collectTotalLen = (Long) hData.get("collectTotalLen");

			Logger.log("GetWithTimestamp "
					+ hData);

			// Starts a timestamped chained sync: the CRC chain, synced length, duplicate filter
			// and failure counter are all reset. This happens even when a zero total has just been
			// reported with code 1 and acked.
			blockCount = 0;

			if (collectTotalLen == 0L) {
				if (param != null)
				{
					try
					{
						param.onFloatMapChanged(1, 0, null);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				sendAck();
			}
			else
			{
				CmdTask top = connection.getCurrentTask();

				top.collectDigits = (Integer) hData.get("collectDigits");
				top.totalSize = collectTotalLen;
			}

			blockList.clear();
			lastBlockList.clear();
			syncedLength = 0L;
			lastCrc = 0xffffffff;
			lastSeq = 0xffffffff;
			crcFailCount = 0;
			syncing = true;

			return;
		}
		case 5:
		{
			HashMap datas = ProtocolParser.parseBaseData(body);
			notifyResult(0, 0, datas);
			sendAck();
			return;
		}
		case 6:
		{
			HashMap datas = ProtocolParser.parseDailyData(body);
			notifyResult(0, 0, datas);
			sendAck();
			return;
		}
		case 7:
		{
			// Starts a log transfer. A size of 0 reports code 1 and acks, but expectedSize and the
			// buffers are still reset, so a later command 39 with size 0 can still match.
			int size = (Integer) ProtocolParser.parseUploadInfo(body).get("total_size");

			if (size == 0) {
				notifyResult(1, 0, ProtocolParser.parseUploadInfo(body));
				sendAck();
			}
			expectedSize = size;
			blockCount = 0;
			blockList.clear();
			lastBlockList.clear();

			return;
		}
		case 16: {
			// Raw payload piece, appended in arrival order; the closing command decides how it is
			// used.
			blockList.add(body);
			blockCount++;
			Logger.log("" + blockCount + " " + blockList.size() + " " + body);
			return;
		}
		case 23:
		{
			if (len < 2) {
				return;
			}
			// body[1] is a sequence byte and the payload starts at body[2]. Only a repeat of the
			// immediately preceding number is dropped: the sequence 5, 6, 5 accepts both 5s.
			int collectSN = body[1] & 0xFF;
			String s;
			if (lastSeq != collectSN) {

				int dataLen = len - 2;
				byte[] d = new byte[dataLen];
				System.arraycopy(body, 2, d, 0, dataLen);

				lastSeq = collectSN;
				blockList.add(d);
				blockCount++;
				s = "" + collectSN + "" + blockCount;

			} else {
				s = "出现相同的包序号，已排除";
			}
			Logger.log(s);

			return;
		}
		case 32: {
			// A block-end body needs 9 bytes. Shorter bodies reset the task and move the
			// connection to the next task, without reporting.
			if (len < 9) {
				Logger.log("");
				connection.getCurrentTask().reset();
				connection.nextTask();
				return;
			}
			// Layout: body[0] is the collect type, body[3..6] a little-endian byte count,
			// body[7..8] a little-endian CRC. Bytes 0x10 0x27 0x00 0x00 give a count of 10000.
			int groupSize = body[0] & 0xff;
			byte collectSn01 = body[1];
			byte collectSn02 = body[2];
			int collectTotalLen = ((body[6] & 0xFF) << 24)
					+ ((body[3] & 0xFF) + ((body[4] & 0xFF) << 8) + ((body[5] & 0xFF) << 16));
			int crc16 = ((body[8] & 0xff) << 8) + (body[7] & 0xff);

			CmdTask top = connection.getCurrentTask();
			if (top == null) {
				if (param != null) {
					param.onFloatMapChanged(-1, 0, null);
				}
				return;
			}

			Logger.log("" + groupSize + " 已上传字节数 " + collectTotalLen + ""
					+ top.totalSize + "" + crc16);

			byte[] arrayToInt = new byte[0];
			int iCrcStatus;
			// Types other than 1 and 2 check the whole transfer at once against a plain CRC. The
			// copy buffer is sized min(total, collected), and any shortfall sets status 3, or 2
			// when the total is negative. For example, total 10 with 8 bytes collected gives an
			// 8-byte buffer and status 3.
			if (groupSize != 0x02 && groupSize != 0x01) {
				try {
					Logger.log("" + blockList.size());
					iCrcStatus = 0;
					int collectedLen = 0;
					for (int i = 0; i < blockList.size(); i++) {
						Object block = blockList.get(i);
						if (block instanceof byte[]) {
							collectedLen += ((byte[]) block).length;
						}
					}
					arrayToInt = new byte[Math.max(0, Math.min(collectTotalLen, collectedLen))];
					if (arrayToInt.length != collectTotalLen) {
						iCrcStatus = collectTotalLen < 0 ? 2 : 3;
					}
					int counts = 0;
					for (int i = 0; i < blockList.size(); i++) {
						byte[] dbyte = (byte[]) blockList.get(i);
						// A block that would run past the declared total is skipped and marks
						// status 2, and later blocks are still tried.
						if (collectTotalLen >= dbyte.length + counts) {
							System.arraycopy(dbyte, 0, arrayToInt, counts, dbyte.length);
							counts += dbyte.length;
						} else {
							iCrcStatus = 2;
						}
					}
				} catch (Exception e1) {
					Logger.log("Exception " + e1.toString());
					iCrcStatus = 2;
				}

				if (iCrcStatus == 0) {
					// The CRC is computed only when every byte was assembled without error.
					int crcValue = ByteUtil.crc16(arrayToInt, collectTotalLen);

					if (crcValue == crc16) {
						iCrcStatus = 0;
					} else {
						iCrcStatus = 3;
					}

					Logger.log("" + crcValue + "" + iCrcStatus);
				}

				// A sync stopped on the connection forces status 4, whatever the CRC result.
				if (Boolean.valueOf(connection.isSyncStopped())) {
					iCrcStatus = 4;
				}

				// Replies 1824 ((7 << 8) + 32) with the collect type byte and the status.
				sendCommand(1824, new byte[] { body[0], (byte) iCrcStatus });
			} else {
				// Types 1 and 2 are chained: the byte count is cumulative, so calLen is only the
				// bytes new since the last verified chunk. lastBlock holds when at most 3480 bytes
				// remain after this count.
				long totalSize = top.totalSize;
				long payloadSize = collectTotalLen;
				boolean lastBlock = totalSize - payloadSize <= 3480L;
				try {
					int calLen = (int) (payloadSize - syncedLength);

					int blockSize = 0;
					for (int i = 0; i < blockList.size(); i++) {
						blockSize += ((byte[]) blockList.get(i)).length;
					}

					byte[] blockData = new byte[blockSize];

					int counts = 0;
					iCrcStatus = 0;
					for (int i = 0; i < blockList.size(); i++) {

						byte[] dbyte = (byte[]) blockList.get(i);

						if (calLen >= counts + dbyte.length) {
							System.arraycopy(dbyte, 0, blockData, counts,
									dbyte.length);
							counts += dbyte.length;
						} else {
							Logger.log("");
							iCrcStatus = 2;
						}
					}

					if (iCrcStatus == 0) {
						// the crc continues from the previous block
						if (ByteUtil.crc16WithSeed(blockData, blockSize, lastCrc) == crc16) {
							lastCrc = crc16;
							syncedLength = payloadSize;
							iCrcStatus = 0;
						} else {
							iCrcStatus = 3;
						}

						Logger.log("" + lastCrc + "" + iCrcStatus);
					}

					if (iCrcStatus == 0) {
						crcFailCount = 0;
						sendCommand(1824, new byte[] { body[0], (byte) iCrcStatus });
						HashMap hData = new HashMap();
						// Progress is verified bytes over the total, so 2000 of 4000 gives 0.5.
						float progress = (float) syncedLength / top.totalSize;
						hData.put("progress", progress);
						hData.put("data", blockData);
						Logger.log("同步数据进度:" + progress);
						if (param != null)
						{
							// On the final chunk, lastBlockList is joined and delivered, syncing
							// is cleared, and the task is acked. Chunks before the last-block
							// window were sent to the listener one by one and not kept, so only
							// chunks added inside that window are joined.
							if (top.totalSize == syncedLength) {
								hData.put("code", 0);
								lastBlockList.addAll(blockList);
								Logger.log("mLastBlockArray.size="
										+ lastBlockList.size());

								byte[] joined = joinBlockData(collectTotalLen);
								if (joined == null) {
									iCrcStatus = 2;
								} else {
									syncing = false;
									hData.put("data", joined);
									param.onFloatMapChanged(0, 0, hData);
									sendAck();
								}
							} else {
								if (lastBlock) {
									lastBlockList.addAll(blockList);
									Logger.log("mLastBlockArray.size="
											+ lastBlockList.size());
								} else {
									param.onFloatMapChanged(0, 0, hData);
								}
							}
						}
					} else {

						// Consecutive failures are counted. The fifth sends status 4, reports code
						// -1 with code 1 in the map, and acks. Earlier failures only reply with
						// the failing status.
						crcFailCount++;
						Logger.log("crcFailCount="
								+ crcFailCount);
						if (crcFailCount >= 5) {
							sendCommand(1824, new byte[] { body[0], (byte) 4 });

							if (param != null)
							{
								HashMap hData = new HashMap();
								hData.put("code", 1);
								param.onFloatMapChanged(-1, 0, hData);
								sendAck();
							}
							crcFailCount = 0;
							iCrcStatus = 4;

						} else {
							sendCommand(1824, new byte[] { body[0], (byte) iCrcStatus });

						}
					}
				} catch (Exception e1) {
					Logger.log(e1.getMessage());
					e1.printStackTrace();

					// Any exception while checking a chained chunk replies with status 4.
					sendCommand(1824, new byte[] { body[0], (byte) 4 });
					iCrcStatus = 4;
				}

				// On the chained path, blockList and blockCount are cleared after every chunk,
				// whatever its status.
				blockList.clear();
				blockCount = 0;
			}

			// Entered for any non-chained type, and for chained chunks that failed.
			if (iCrcStatus != 0 || groupSize != 0x02 && groupSize != 0x01) {
				// Only a non-chained transfer can reach this branch with status 0, and the full
				// data is delivered only when the byte count equals the task total.
				if (iCrcStatus == 0 && top.totalSize == collectTotalLen) {
					HashMap result = new HashMap();
					result.put("code", 0);
					result.put("collectType", groupSize);
					result.put("collectDigits", top.collectDigits);
					result.put("dataType", 1794);
					// How the data is shaped depends on the type and on collectDigits. Type 0, and
					// digits of 24, 32 or 48, pass the bytes through unchanged. Type 8 is read as
					// 24-bit values; any other type is widened from 16-bit samples.
					if (groupSize != 0) {
						int digits = top.collectDigits;
						if (digits != 24 && digits != 32 && digits != 48) {
							if (groupSize == 8) {
								Log.e("TAG", "tCollectType:::::" + new Gson().toJson(arrayToInt));
								// 24-bit values, alternating between tData and hData
								int count = collectTotalLen / 3;
								int[] values = new int[count];
								int half = count / 2;
								int[] hValues = new int[half];
								int[] tValues = new int[count - half];
								int pos = 0;
								int index = 0;
								while (index < count) {
									int value = (arrayToInt[pos] & 0xff)
											+ ((arrayToInt[pos + 1] & 0xff) << 8)
											+ ((arrayToInt[pos + 2] & 0xff) << 16);
									values[index] = value;
									if (index % 2 == 0) {
										tValues[index / 2] = value;
									} else {
										hValues[index / 2] = value;
									}
									pos += 3;
									index++;
								}
								result.put("data", values);
								result.put("tData", tValues);
								result.put("hData", hValues);
							} else {
								// widen 16-bit samples to sign-extended 24-bit samples
								int samples = collectTotalLen / 2;
								byte[] expanded = new byte[samples * 3];
								for (int k = 0; k < samples; k++) {
									int dst = k * 3;
									int src = k * 2;
									expanded[dst] = arrayToInt[src];
									byte high = arrayToInt[src + 1];
									expanded[dst + 1] = high;
									if ((high & 0x80) == 0) {
										expanded[dst + 2] = 0;
									} else {
										expanded[dst + 2] = -1;
									}
								}
								result.put("data", expanded);
							}
						} else {
							result.put("data", arrayToInt);
						}
					} else {
						result.put("data", arrayToInt);
					}
					if (param != null) {
						try {
							param.onFloatMapChanged(0, 0, result);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					sendAck();
				} else if (iCrcStatus > 0) {
					Logger.log("\u79fb\u9664\u672cBlock\u9519\u8bef\u7684\u6570\u636e\u524d "
							+ blockList.size());
					// Removes the blockCount pieces added since the last block end, keeping
					// earlier pieces. On the chained path blockCount is already 0, so nothing is
					// removed there.
					for (int i = 0; i < blockCount; i++) {
						blockList.remove(blockList.size() - 1);
					}
					Logger.log("\u79fb\u9664\u672cBlock\u9519\u8bef\u7684\u6570\u636e\u540e "
							+ blockList.size());
				}
			}
			blockCount = 0;
			return;
		}
		case 39:
		{
			// The 1831 reply ((7 << 8) + 39) is sent before the size check. A size that differs
			// from expectedSize leaves the buffers unchanged and sends no ack.
			sendCommand(1831, new byte[] { 0 });
			int size = (Integer) ProtocolParser.parseLogSize(body).get("size");
			if (expectedSize == size && size >= 0) {
				byte[] datara = new byte[size];
				int a = 0;

				for (int i = 0; i < blockList.size(); i++) {

					byte[] dbyte = (byte[]) blockList.get(i);
					// A block that would run past the announced size is skipped and later blocks
					// are still tried, so the log may have zero bytes at its end.
					if (size >= (dbyte.length + a)) {
						System.arraycopy(dbyte, 0, datara, a, dbyte.length);
						a += dbyte.length;
					}
				}

				HashMap hData = new HashMap();

				hData.put("data", datara);
				notifyResult(0, 0, hData);
				blockList.clear();
				lastBlockList.clear();
				blockCount = 0;
				sendAck();
			}

			return;
		}
		case 48:
		case 49:
		{
			// Both commands report an empty result and ack.
			Logger.log("删除了 ECG数据接收完成");
			if (param != null) {

				try
				{
					param.onFloatMapChanged(0, 0, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			sendAck();
			return;
		}

		default:

			return;
		}
	}

	/**
	 * Group 4 commands map to 1024 + cmd (command 11 gives 1035, which also clears collecting);
	 * command 20 has no case and gets -1. With a callback, the command is echoed to the device
	 * with status 0 and its parsed map goes to dispatchStatus. If that throws, the command is
	 * echoed again with status 1 and a null status is dispatched. Mapped commands are acked even
	 * without a callback, and unmapped ones are not.
	 */
	public final void cmdOnCommand(int cmd, int len, byte[] body, int crc,
			FloatMapListener param) {

		int command;
		switch (cmd) {
		case 0:
			command = 1024;
			break;
		case 1:
			command = 1025;
			break;
		case 2:
			command = 1026;
			break;
		case 3:
			command = 1027;
			break;
		case 4:
			command = 1028;
			break;
		case 5:
			command = 1029;
			break;
		case 6:
			command = 1030;
			break;
		case 7:
			command = 1031;
			break;
		case 8:
			command = 1032;
			break;
		case 9:
			command = 1033;
			break;
		case 10:
			command = 1034;
			break;
		case 11:
			collecting = false;
			command = 1035;
			break;
		case 12:
			command = 1036;
			break;
		case 13:
			command = 1037;
			break;
		case 14:
			command = 1038;
			break;
		case 15:
			command = 1039;
			break;
		case 16:
			command = 1040;
			break;
		case 17:
			command = 1041;
			break;
		case 18:
			command = 1042;
			break;
		case 19:
			command = 1043;
			break;
		case 21:
			command = 1045;
			break;
		case 22:
			command = 1046;
			break;
		case 23:
			command = 1047;
			break;
		case 24:
			command = 1048;
			break;
		default:
			command = -1;
			break;
		}

		if (command != -1) {
			if (callback != null) {
				try {
					sendCommand(command, new byte[] { 0 });
					callback.dispatchStatus(0, ProtocolParser.buildResponseMap(body, command));
				} catch (Exception e) {
					e.printStackTrace();
					sendCommand(command, new byte[] { 1 });
					callback.dispatchStatus(1, null);
				}
			}
			sendAck();
		}
	}

	/**
	 * Handles group 2 and any group with no handler of its own. After the switch the task is
	 * acked, except on paths that return early: the log start, single-line log entries, the list
	 * header frames and command 35.
	 */
	public final void cmdDeviceInfo(int cmd, int len, byte[] body, int crc,
			FloatMapListener param) {

		switch (cmd) {
		case 0: {
			try {
				HashMap map = ProtocolParser.parseDeviceVersion(body);
				if (param != null) {
					param.onFloatMapChanged(0, 0.0f, map);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
		}
		case 1: {
			// Stored device info is cleared first, and a body under 14 bytes is not parsed. The
			// listener always gets a null map here.
			ProtocolParser.clearDeviceInfo();
			if (body.length >= 14) {
				ProtocolParser.parseDeviceInfo(body);
			}
			if (param != null) {
				param.onFloatMapChanged(0, 0.0f, null);
			}
			break;
		}
		case 3: {
			HashMap map = ProtocolParser.parseDeviceStatus(body);
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0.0f, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 7: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0207(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 8: {
			// body[0] is a log flag: 1 starts a log (its 16-bit line count is only logged) and
			// clears blockList. 0 means logs are unsupported. 2 carries one line, reported alone
			// without ack. 0xFF carries the last line, which is reported together with every
			// collected line. For example, {0x02, 'a', 'b'} appends "ab" and reports it alone.
			if (len > 1) {
				int size = body[0] & 0xff;
				if (size == 0x01) {
					if (len > 2) {
						Logger.log("\u8bbe\u5907\u65e5\u5fd7\u6761\u6570 "
								+ ((body[1] & 0xff) + ((body[2] & 0xff) << 8)));
					}
					blockList.clear();
					return;
				}
				if (size == 0x00) {
					Logger.log("\u4e0d\u652f\u6301\u8bbe\u5907\u65e5\u5fd7\u529f\u80fd");
					if (param != null) {
						try {
							HashMap map = new HashMap();
							map.put("code", 0);
							map.put("dataType", 520);
							map.put("functionVersion", 0x61);
							param.onFloatMapChanged(0, 0, map);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				// Other flag values are dropped without report or ack.
				if (size != 0x02 && size != 0xff) {
					return;
				}

				int dataLen = len - 1;
				byte[] d = new byte[dataLen];
				System.arraycopy(body, 1, d, 0, dataLen);
				String one_data = null;

				try {
					one_data = new String(d, Charsets.UTF_8);
				} catch (Exception e) {
				}
				Logger.log("" + one_data);
				blockList.add(one_data);
				if (size == 0xff) {
					HashMap map = new HashMap();
					map.put("code", 0);
					map.put("dataType", 520);
					map.put("data", blockList);
					map.put("one_data", one_data);
					map.put("functionVersion", 0x61);
					if (param != null) {
						try {
							param.onFloatMapChanged(0, 0, map);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				if (size == 0x02) {
					HashMap map = new HashMap();
					map.put("code", 0);

					map.put("one_data", one_data);

					if (param != null) {
						try {
							param.onFloatMapChanged(0, 0, map);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				return;
			}
			// A body of one byte or less is treated the same as flag 0.
			Logger.log("\u4e0d\u652f\u6301\u8bbe\u5907\u65e5\u5fd7\u529f\u80fd");

			if (param != null) {
				try {
					HashMap map = new HashMap();
					map.put("code", 0);
					map.put("dataType", 520);
					map.put("functionVersion", 0x61);
					param.onFloatMapChanged(0, 0, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 9: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0209(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 10: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse020A(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 11: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse020B(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 12: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseDeviceConfig(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 13: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse020D(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 14: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parsePairStatus(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 15: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse020F(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 16: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0210(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 17: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseDeviceSync(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 18: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0212(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 19: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseSyncTimestamp(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 20: {
			// A 2-byte body is a header: it starts a new list and stores the 16-bit little-endian
			// count, without acking. A 1-byte body closes the list and reports it with the group 6
			// records gathered in eventList. Any other length reports code 1 with no data.
			if (body.length == 2) {
				eventList.clear();
				resultMap.clear();
				resultMap.put("totalScheduleInfoValue",
						((body[0] & 0xff) + ((body[1] & 0xff) << 8)));
				resultMap.put("dataType", 532);
				return;
			}
			if (body.length == 1) {
				if (param != null) {
					try {
						resultMap.put("data", eventList);
						param.onFloatMapChanged(0, 0, resultMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			if (param != null) {
				try {
					param.onFloatMapChanged(1, 0, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 21: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0215(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 22: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0216(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 23: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0217(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 24: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0218(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 25: {
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0219(body));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 26: {
			// Same header, record and close sequence as command 20, here with dataType 538.
			if (body.length == 2) {
				eventList.clear();
				resultMap.clear();
				resultMap.put("totalEventReminderInfoValue",
						((body[0] & 0xff) + ((body[1] & 0xff) << 8)));
				resultMap.put("dataType", 538);
				return;
			}
			if (body.length == 1) {
				if (param != null) {
					try {
						resultMap.put("data", eventList);
						param.onFloatMapChanged(0, 0, resultMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			if (param != null) {
				try {
					param.onFloatMapChanged(1, 0, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 27:
		{
			HashMap resultcode = ProtocolParser.parseApiLevel(body);
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0.0f, resultcode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}
		case 31:
		{
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseGesturePinCount(body));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		case 32:
		{
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseThirdPartyLogin(body));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		case 33:
		{
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseSportType(body));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}

		case 34:
		{
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseEcgBloodDataCount(body));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		case 35:
		{
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parsePersonalInfo(body));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendAck();
			return;
		}
		case 36:
		{
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseMotion(body));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}
		case 37:
		{
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0225(body));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		case 38:
		{
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0226(body));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		case 39:
		{
			try {
				if (param != null)
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseEcgMeasurementResult(body));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		case 40:
		{
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0.0f, ProtocolParser.parseResponse0228(body));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}

		default:
			break;
		}

		sendAck();
	}

	/**
	 * Group 5 block transfer. A start command falls through the switch: it resets blockList and
	 * stores the command number as an Integer at index 0. Payload commands append byte arrays
	 * after it, and command 128 checks the collected bytes. No block is processed unless a start
	 * command came first.
	 */
	public final void CmdOnEcgData(int cmd, int len, byte[] body, int crc,
			FloatMapListener param) {

		// Start commands leave the switch and run the header handling below it; every other case
		// returns inside.
		switch (cmd) {
		// start of a new block
		case 2:
		case 4:
		case 6:
		case 8:
		case 9:
		case 26:
		case 28:
		case 30:
		case 32:
		case 41:
		case 43:
		case 45:
		case 47:
		case 51:
		case 53:
		case 55:
		case 57:
			break;

		// block payload
		case 17:
		case 19:
		case 21:
		case 23:
		case 24:
		case 34:
		case 36:
		case 38:
		case 40:
		case 42:
		case 44:
		case 46:
		case 48:
		case 49:
		case 52:
		case 54:
		case 56:
		case 58:
		{
			// Payload piece, appended without ack; it is only read at command 128.
			blockList.add(body);

			return;
		}

		// end of block: verify the crc over the collected payload
		case 128: {
			// Needs a 6-byte body and the Integer block type at index 0. Blocks are copied in
			// order until the next one would exceed the announced length, and the CRC covers only
			// the bytes copied. For example, length 10 with blocks of 6 and 6 skips the second
			// block and checks 6 bytes.
			if (body.length < 6 || blockList.isEmpty() || !(blockList.get(0) instanceof Integer)) {
				return;
			}
			int index = (body[0] & 0xff) + ((body[1] & 0xff) << 8);
			int length = (body[2] & 0xff) + ((body[3] & 0xff) << 8);
			int crc16 = (body[4] & 0xff) + ((body[5] & 0xff) << 8);
			byte[] data = new byte[length];
			int type = (Integer) blockList.get(0);
			int offset = 0;
			for (int i = 1; i < blockList.size(); i++) {
				byte[] chunk = (byte[]) blockList.get(i);
				if (offset + chunk.length > length) {
					break;
				}
				System.arraycopy(chunk, 0, data, offset, chunk.length);
				offset += chunk.length;
			}
			int crcValue = ByteUtil.crc16(data, offset);
			Logger.log("" + index + "" + length
					+ "" + crc16 + "" + crcValue
					+ " \u63a5\u6536\u5230\u7684\u957f\u5ea6 " + offset);
			if (crcValue == crc16) {
				// 1408 is (5 << 8) + 128. On a match it replies status 0, parses the block with
				// the stored type and acks. On a mismatch it replies 4 and reports a null map.
				// blockList is not cleared here; the next start command clears it.
				sendCommand(1408, new byte[] { 0 });
				HashMap map = ProtocolParser.parseEcgBlock(data, type);
				if (param != null) {
					try {
						param.onFloatMapChanged(0, 0, map);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				sendAck();
				return;
			}
			sendCommand(1408, new byte[] { 4 });
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendAck();
			return;
		}

		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:
		case 79:
		case 80:
		case 81:
		{
			// Every command in this range reports an empty result and acks.
			if (param != null)

				try
				{
					param.onFloatMapChanged(0, 0, null);

				} catch (Exception e) {
					e.printStackTrace();
				}
			sendAck();
			return;
		}

		default:
			return;
		}

		// A header longer than 9 bytes has its three little-endian fields logged and no ack,
		// because payload follows. A shorter one reports empty and acks right away. Either way the
		// buffer restarts with the block type.
		if (len > 9) {
			Logger.log(""
					+ ((body[0] & 0xff) + ((body[1] & 0xff) << 8))
					+ ""
					+ ((body[2] & 0xff)
							+ ((body[3] & 0xff) << 8)
							+ ((body[4] & 0xff) << 16)
							+ ((body[5] & 0xff) << 24))
					+ ""
					+ ((body[6] & 0xff)
							+ ((body[7] & 0xff) << 8)
							+ ((body[8] & 0xff) << 16)
							+ ((body[9] & 0xff) << 24)));
		} else {
			if (param != null)
				try
				{
					param.onFloatMapChanged(0, 0, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			sendAck();
		}

		blockList.clear();
		blockList.add(Integer.valueOf(cmd));
	}

	/**
	 * Group 6 results go to the callback as 1536 + cmd (command 5 gives 1541). Commands 3, 4 and 5
	 * are also sent as events. No path here acks the task, and error frames in this group are also
	 * dropped without ack.
	 */
	public final void cmdOnHealthData(int cmd, int len, byte[] body, int crc,
			FloatMapListener param)

	{
		// A reply held back by group 3 command 9 is sent before this frame is handled, and it is
		// sent only once.
		if (pendingReply) {
			pendingReply = false;
			if (param != null) {
				try {
					param.onFloatMapChanged(0, 0, null);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}

		switch (cmd) {

		case 0: {
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseRaiseHand(body);

				try
				{
					callback.dispatchResult(1536, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}

		case 1: {
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parsePreparedPro(body);

				try
				{
					callback.dispatchResult(1537, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return;
		}
		case 2: {
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseNo1Bp(body);

				try
				{
					callback.dispatchResult(1538, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 3: {
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseEcgSync(body);

				try
				{
					callback.dispatchResult(1539, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseEcgSync(body);

				try
				{
					callback.dispatchEvent(1539, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 4:
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseEcgSyncData(body);

				try
				{
					callback.dispatchResult(1540, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseEcgSyncData(body);

				try
				{
					callback.dispatchEvent(1540, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return;

		case 5: {
			// The body is parsed whether or not a callback exists. Only with a callback are the
			// originalData and data lists written, one integer per line, to two text files with
			// the append flag set; each list element is cast to Integer.
			HashMap resultCode = ProtocolParser.parseNo2Bp(body);
			if (callback != null)
			{
				List originalData = (List) resultCode.get("originalData");
				List dataArray = (List) resultCode.get("data");
				Logger.log("" + originalData.toString());
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < originalData.size(); i++) {
					builder.append((Integer) originalData.get(i));
					builder.append("\n");
				}
				StringBuilder builderresult = new StringBuilder();
				for (int i = 0; i < dataArray.size(); i++) {
					builderresult.append((Integer) dataArray.get(i));
					builderresult.append("\n");
				}
				FileUtil.writeText("ecg_originalDatas.txt",
						builder.toString(), true);
				FileUtil.writeText("ecg_datas.txt",
						builderresult.toString(), true);
				try
				{
					callback.dispatchResult(1541, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (callback != null)
			{
				try
				{
					callback.dispatchEvent(1541, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 6: {
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseNo2Ecg(body);

				try
				{
					callback.dispatchResult(1542, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return;
		}
		case 7:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseRateSleepData(body);

				try
				{
					callback.dispatchResult(1543, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 8:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseResponse0608(body);

				try
				{
					callback.dispatchResult(1544, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 9:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseResponse0609(body);

				try
				{
					callback.dispatchResult(1545, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 10:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseResponse060A(body);

				try
				{
					callback.dispatchResult(1546, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}

		case 11: {

			// Records go into eventList only when a listener is present and the body is long
			// enough (9 bytes here, 6 for command 12). They are reported when the group 2 list
			// closes.
			if (body.length >= 9 && param != null) {
				HashMap map = ProtocolParser.parseEcgRecord(body);

				eventList.add(map);
			}
			return;
		}

		case 12: {
			if (body.length >= 6 && param != null) {
				HashMap map = ProtocolParser.parseBloodRecord(body);

				eventList.add(map);
			}
			return;
		}

		case 13:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseMd50Ad(body);

				try
				{
					callback.dispatchResult(1549, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 14:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseRri(body);

				try
				{
					callback.dispatchResult(1550, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 15:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseBpData(body);

				try
				{
					callback.dispatchResult(1551, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}
		case 16:
		{
			if (callback != null)
			{
				HashMap resultCode = ProtocolParser.parseFactoryResult(body);

				try
				{
					callback.dispatchResult(1552, resultCode);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			return;
		}

		default:
			return;
		}
	}

	/**
	 * Group 1 real-time data. The first body byte, taken as a signed byte, is the result code, so
	 * 0xFF reports -1. Every frame is acked.
	 */
	public final void cmdOnRealTimeData(int cmd, int len, byte[] body, int crc,
			FloatMapListener param) {

		byte ncode = 0;
		HashMap map = null;
		if (body != null) {
			if (body.length > 0)
				ncode = body[0];

			// With at least 2 bytes, the map carries the second byte and the current task's id.
			// The map stays null when the body is shorter, and only commands other than 1 use this
			// map.
			if (body.length > 1) {
				map = new HashMap();
				map.put("data", body[1]);

				CmdTask task = this.connection.getCurrentTask();
				if (task != null) {
					map.put("dataType", task.cmdId);
				}
			}
		}

		switch (cmd) {
		case 1: {
			if (param != null) {

				try {

					param.onFloatMapChanged(ncode, 0,
							ProtocolParser.parseRealTimeSportData(body));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}

		default:
			if (param != null) {

				try {

					param.onFloatMapChanged(ncode, 0,
							map);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		}

		sendAck();
	}

	/**
	 * Delegates to completeTask on the connection. It is called once a request's reply has been
	 * fully handled. Paths that call finishSession do not call it, because the task is still
	 * running.
	 */
	public final void sendAck() {
		this.connection.completeTask();
	}

	public void setCallback(ResponseListener callback) {
		this.callback = callback;
	}

	/**
	 * Delegates to resumeTask; only group 3 command 2 calls it, in the group type 11 path.
	 */
	public final void resume() {
		this.connection.resumeTask();
	}

	/**
	 * Delegates to cancelTimeout. parsePacket calls it when a frame's group and command match the
	 * current task's id, and again before reporting an error frame.
	 */
	public final void abort() {
		this.connection.cancelTimeout();
	}

	/**
	 * Sends a reply frame to the device with the given (group << 8) + cmd code. It is used for the
	 * 1824, 1831 and 1408 status replies and for the group 4 echoes.
	 */
	public final void sendCommand(int dataType, byte[] data) {
		connection.sendCommand(dataType, data);
	}
}
