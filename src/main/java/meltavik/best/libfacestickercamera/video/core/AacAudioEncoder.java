/*
 * Encodes audio to AAC and hands the samples to a muxer, from either the microphone or an audio
 * file or asset. In microphone mode, startRecording launches AudioRecordThread, which reads PCM
 * and pushes it through the base class's writeFrame and drainEncoder, and run defers to the base
 * class. In file mode, prepare builds an extractor and decoder through initAudioDecoder, and run
 * calls processAudio. processAudio pumps extractor, decoder, encoder and muxer in one loop,
 * rebasing timestamps onto startTimeUs. stopRecording talks to that loop through stopped and
 * stopTimeMs under lock, and the loop reports its end through the callback.
 */
package meltavik.best.libfacestickercamera.video.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * MediaCodec Encoder class - AAC encoding.
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AacAudioEncoder extends Encoder {
	/**
	 * AAC MIME type, used both to look for an encoder and to create one.
	 */
	private static final String MIME_TYPE = "audio/mp4a-latm";
	/**
	 * Microphone capture rate, and the encoder rate in microphone mode.
	 */
	private static final int SAMPLE_RATE = 44100;
	/**
	 * Capture sources, tried in order until one yields an initialized AudioRecord.
	 */
	private static final int[] AUDIO_SOURCES = new int[] {
		MediaRecorder.AudioSource.MIC
	};
	/**
	 * Microphone capture thread, only ever created in microphone mode; onRecordingStopped clears
	 * it so a later startRecording can start a new one.
	 */
	private AudioRecordThread recordThread = null;
	private AudioEncoderCallback callback=null;

	/**
	 * A null value selects microphone mode; setAudioSource nulls it when the file or asset cannot
	 * be opened, so a missing file falls back to the microphone.
	 */
	public String audioFileName = null;
	private boolean fromAssets = false;
	private Context context = null;
	/**
	 * Extractor, decoder, track format and AudioTrack are set up together by initAudioDecoder and
	 * torn down by releaseDecoder.
	 */
	private MediaExtractor extractor = null;
	private MediaCodec decoder = null;
	private MediaFormat trackFormat;
	private AudioTrack audioTrack = null;
	/**
	 * Gates the verbose per-buffer logging in processAudio.
	 */
	private boolean debugLogging = false;

	/**
	 * Milliseconds after startTimeUs at which file input ends; -1 means no stop yet. stopRecording
	 * writes it, and processAudio reads it once per loop pass.
	 */
	int stopTimeMs = -1;
	/**
	 * Set in processAudio's finally block, whether the loop ended normally or by exception.
	 */
	public boolean encodingFinished = false;


	/**
	 * In file mode, onStopPending fires from stopRecording(false), and onComplete then
	 * onEncodingDone(true) fire when processAudio ends.
	 */
	public static interface AudioEncoderCallback {
		public void onStopPending();
		public void onEncodingDone(boolean encSucceeded);
		public void onComplete();
	}

	public AacAudioEncoder(final MuxerBase muxer, final EncoderListener listener, final MediaType type) {
		super(muxer, listener, type);
		initEncoder();
	}

	/**
	 * setAudioSource runs before initEncoder so audioFileName already tells which mode applies.
	 */
	public AacAudioEncoder(final MuxerBase muxer, final EncoderListener listener, final MediaType type, String audioFileName, boolean fromAssets, Context mContext) {
		super(muxer, listener, type);
		setAudioSource(audioFileName, fromAssets, mContext);
		initEncoder();
	}

	@Override
	protected void prepare() throws IOException {
		Log.v("Test", "prepare:");

		// Reset so that processAudio adds a new muxer track on the encoder's first format change.
		trackIndex = -1;
		stopRequested = false;
		trackAdded = false;
		final MediaCodecInfo audioCodecInfo = selectAudioCodec(MIME_TYPE);
		// With no AAC encoder found, prepare returns without creating an encoder or calling the
		// listener.
		if (audioCodecInfo == null) {
			Log.e("Test", "Unable to find an appropriate codec for " + MIME_TYPE);
			return;
		}
		Log.i("Test", "selected codec: " + audioCodecInfo.getName());

		// Mic path: 44.1 kHz mono at 64 kbps. File path: the file's own rate and channels (44.1 kHz
		// stereo when its decoder fails) at 96 kbps, with input buffers of at least 8192 bytes for
		// decoded chunks, since the decoded PCM goes to the encoder as it is.
		if(audioFileName == null) {
			encoderFormat = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
			encoderFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			encoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
			encoderFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
		} else {
			// On failure decoder stays null.
			boolean decoderReady = initAudioDecoder();
			// Example: a 48000 Hz stereo track gives a 48000 Hz, 2-channel AAC format, so decoded
			// PCM matches what the encoder expects.
			encoderFormat = MediaFormat.createAudioFormat(MIME_TYPE,
					decoderReady ? trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100,
					decoderReady ? trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2);
			encoderFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			encoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
			encoderFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);
		}

		Log.i("Test", "format: " + encoderFormat);
		// The codec found by selectAudioCodec only confirms that one exists; the encoder itself is
		// created by MIME type.
		encoder = MediaCodec.createEncoderByType(MIME_TYPE);
		encoder.configure(encoderFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		encoder.start();
		Log.i("Test", "prepare finishing");
		if (listener != null) {
			// A listener exception is only logged, so prepare still ends normally.
			try {
				listener.onEncoderPrepared(this);
			} catch (final Exception e) {
				Log.e("Test", "prepare:", e);
			}
		}
	}

	@Override
	protected void startRecording() {
		Log.i("Test", "------------------startRecording--------------");
		super.startRecording();
		// In file mode no capture thread is needed, because run drives processAudio itself.
		if(audioFileName == null && recordThread == null) {
			recordThread = new AudioRecordThread();
			recordThread.start();
		}
	}

	@Override
	protected void onRecordingStopped() {
		// Releasing the decoder here is repeated in processAudio's finally block; each resource is
		// null-checked, so the second call does nothing.
		recordThread = null;
		super.onRecordingStopped();
		releaseDecoder();
	}

	/**
	 * Walks the codec list in order, skips decoders, and returns the first encoder that lists the
	 * MIME type (compared ignoring case), or null when none does.
	 */
	private static final MediaCodecInfo selectAudioCodec(final String mimeType) {
		Log.v("Test", "selectAudioCodec:");

		MediaCodecInfo result = null;
		// get the list of available codecs
		final int numCodecs = MediaCodecList.getCodecCount();
// The label lets the inner match exit both loops at once.
LOOP:	for (int i = 0; i < numCodecs; i++) {
			final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

			if (!codecInfo.isEncoder()) {	// skip decoders
				continue;
			}
			// select first codec that matches the MIME type
			final String[] types = codecInfo.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				Log.i("Test", "supportedType:" + codecInfo.getName() + ",MIME=" + types[j]);
				if (types[j].equalsIgnoreCase(mimeType)) {
					if (result == null) {
						result = codecInfo;
						break LOOP;
					}
				}
			}
		}
		return result;
	}

	public void setCallback(AudioEncoderCallback callback){
		this.callback = callback;
	}

	/**
	 * Checks that the source can be opened: file existence, or an asset that opens and is closed
	 * at once. Any failure nulls audioFileName. Asset mode needs a non-null context.
	 */
	private void setAudioSource(String audioFileName, boolean fromAssets, Context mContext) {
		this.audioFileName = audioFileName;
		this.fromAssets = fromAssets;
		this.context = mContext;
		if (!fromAssets) {
			File file = new File(this.audioFileName);
			if (!file.exists()) {
				this.audioFileName = null;
			}
		} else {
			try {
				InputStream is = this.context.getAssets().open(audioFileName);
				if (is != null) {
					is.close();
				} else {
					this.audioFileName = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.audioFileName = null;
			} catch (Exception e) {
				e.printStackTrace();
				this.audioFileName = null;
			}
		}
	}

	/**
	 * Opens the source, selects the first track whose MIME starts with "audio", and starts a
	 * decoder for it plus a playing AudioTrack with the same rate and channels. Returns false,
	 * with everything it built released, on any failure. A null file name or null muxer also
	 * counts as failure.
	 */
	public boolean initAudioDecoder() {
		try {
			if (audioFileName == null) {
				throw new Exception("MediaAudioEncoder audioFileName is null !!!");
			}

			if(muxer == null) {
				throw new Exception("MediaAudioEncoder Not set mMuxer !!!");
			}

			if (fromAssets) {
				AssetManager assetMgr = context.getAssets();
				try {
					// Assets are read through their descriptor with start offset and length,
					// because an asset is a slice of a larger file.
					AssetFileDescriptor fd = assetMgr.openFd(audioFileName);
					extractor = new MediaExtractor();
					extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			} else {
				File fileToPlay = new File(audioFileName);
				if (!fileToPlay.exists()) {
					return false;
				}
				extractor = new MediaExtractor();
				extractor.setDataSource(audioFileName);
			}

			// When no track is audio, trackFormat ends as null, the getString below throws, and
			// the catch returns false.
			if(extractor.getTrackCount() > 0) {
				for (int i = 0; i < extractor.getTrackCount(); i++) {
					trackFormat = extractor.getTrackFormat(i);
					String mime = trackFormat.getString(MediaFormat.KEY_MIME);
					if (mime.startsWith("audio")) {
						extractor.selectTrack(i);
						break;
					}
					else {
						trackFormat = null;
					}
				}

			} else {
				throw new Exception("MediaAudioEncoder No Audio Track !!!");
			}

			String MediaMime = trackFormat.getString(MediaFormat.KEY_MIME);
			Log.i("Test", "Audio Decoder MediaMime : " + MediaMime);

			Log.i("Test", "--------------------InitAudioDecoder---------------------");
			decoder = MediaCodec.createDecoderByType(MediaMime);
			if(decoder == null) {
				throw new Exception("MediaAudioEncoder Create Audio Decoder Failure !!!");
			}
			decoder.configure(trackFormat, null, null, 0);
			decoder.start();
			Log.i("Test", "--------------------StartAudioDecoder---------------------");

			if (decoder != null) {
				int sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
				int audioChannels= trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
				int channelConfig = (audioChannels == 1) ? AudioFormat.CHANNEL_OUT_MONO: AudioFormat.CHANNEL_OUT_STEREO;
				int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
				// Example: a minimum of 14144 bytes gives a 28288-byte streaming buffer.
				int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig , audioFormat,
						bufferSize * 2, AudioTrack.MODE_STREAM);
				audioTrack.play();
			}


		} catch (Exception e) {
			// Resources are released in the order they were built, so a failure partway leaves
			// none open.
			e.printStackTrace();
			if (extractor != null) {
				extractor.release();
				extractor = null;
			}

			if (decoder != null) {
				decoder.stop();
				decoder.release();
				decoder = null;
			}

			if (audioTrack != null) {
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}

			return false;
		}

		return true;
	}

	/**
	 * One try covers all three releases, so an exception from an earlier one skips the later ones.
	 */
	private void releaseDecoder() {
		try {
			if (audioTrack != null) {
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}

			if (extractor != null) {
				extractor.release();
				extractor = null;
			}

			if (decoder != null) {
				decoder.stop();
				decoder.release();
				decoder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Encoder thread: records from the mic through the base class,
	 * or transcodes the audio file when one is set
	 */
	@Override
	public void run() {
		Log.i("Test", "------------------audio thread run --------------");
		if(audioFileName == null) {
			// Microphone mode uses the base class loop, fed by AudioRecordThread.
			super.run();
		} else {

			// Clears stopped and wakes a thread waiting on lock. If videoStarted is still 0, this
			// thread then waits once on lock for a notify before transcoding.
			synchronized (lock) {
				stopped = false;
				lock.notify();
				if(videoStarted == 0) {
					try {
						Log.i("Test", "------------------wait for start audio--------------");
						// wait for starting thread
						lock.wait();
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}

			processAudio();

			Log.d("Test", "Encoder thread exiting");
			// Marks the encoder stopped under lock once transcoding ends, so a later stopRecording
			// does nothing.
			synchronized (lock) {
				stopped = true;
				recording = false;
			}
		}
	}

	@Override
	public boolean stopRecording(boolean now) {
		Log.i("Test", " -- Audio stopRecording --:" + now);
		boolean result = true;
		// Microphone mode always stops immediately, whatever now says.
		if(audioFileName == null) {
			result = super.stopRecording(true);
		} else {
			// A file encoder that is already stopped is left alone, and true is returned.
			if (!stopped) {
				if (now) {
					Log.i("Test", " -- Audio stopRecording Now--");
					stopped = true;
					synchronized (lock) {
						// Example: startTimeUs 1000000 and a current time of 4500000 us give
						// stopTimeMs 3500. Extractor samples at or after 3500000 us are then not
						// decoded.
						long tmpTime = (System.nanoTime() / 1000 - startTimeUs) / 1000;
						stopTimeMs = (int) tmpTime;
						Log.i("Test", "Audio last : " + stopTimeMs);
						lock.notifyAll();
					}
				} else {
					if (callback != null) {
						callback.onStopPending();
					}
					synchronized (lock) {
						long tmpTime = (System.nanoTime() / 1000 - startTimeUs) / 1000;
						stopTimeMs = (int) tmpTime;
						Log.i("Test", "Audio last : " + stopTimeMs);
						lock.notifyAll();
					}
					result = false;
				}
			}
		}
		return result;
	}


	/**
	 * Each pass runs four stages: extractor to decoder, decoder output dequeue, decoded data to
	 * encoder input, and encoder output to muxer. outputBufIndex holds at most one decoded buffer.
	 * While it is held, the first two stages pause, which keeps the decoder from outrunning the
	 * encoder. The loop ends on encoder end-of-stream, on stopped, or when recording turns false.
	 */
	public void processAudio() {
		Log.i("Test", "------------------startProcessAudio--------------");

		// Every dequeue waits at most 10 ms, so a pass never blocks long and stop flags are
		// rechecked often.
		final int TIMEOUT_USEC = 10 * 1000;
		// A file whose decoder could not be set up fails here, inside the try, so the finally
		// below still ends the recording.
		try {
			// Starts from the beginning of the file, so sample times count from its start.
			extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

			ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
			ByteBuffer[] decoderOutputBuffers = decoder.getOutputBuffers();

			ByteBuffer[] encoderInputBuffers = encoder.getInputBuffers();
			ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();

			int audioExtractedFrameCount = 0;
			int audioDecodedFrameCount = 0;
			int audioEncodedFrameCount = 0;
			int audioMediaMuxerWriteFrameCount = 0;

			MediaCodec.BufferInfo decoderOutputInfo = new MediaCodec.BufferInfo();
			MediaCodec.BufferInfo encoderOutputBufferInfo = new MediaCodec.BufferInfo();
			MediaFormat inputFormat = trackFormat;
			MediaFormat outputFormat = encoderFormat;
			int outputBufIndex = -1;
			long audioStartPTS = -1;
			long audioCurPTS = 0;

			boolean isAudioExtractorDone = false;
			boolean isAudioDecodeDone = false;
			boolean isAudioEncoderDone = false;

			encodeLoop:
			while (!isAudioEncoderDone && !stopped && recording) {

				// Snapshot taken once per pass, because stopRecording may change stopTimeMs from
				// another thread.
				int tmpStopTimeMs = stopTimeMs;
				// Extractor -> Decoder
				if (!isAudioExtractorDone && !isAudioDecodeDone && outputBufIndex == -1) {
					int decoderInputBufferIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
					if (decoderInputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
						if (debugLogging) {
							Log.i("Test", "MediaAudioEncoder no audio decoder input buffer");
						}
					} else if (decoderInputBufferIndex >= 0) {
						ByteBuffer decoderInputBuffer = decoderInputBuffers[decoderInputBufferIndex];

						int size = extractor.readSampleData(decoderInputBuffer, 0);
						long pts = extractor.getSampleTime();
						if (debugLogging) {
							Log.i("Test", "MediaAudioEncoder audio extractor: returned buffer for time:" + pts + "  size:"
									+ size);
						}

						// stop time reached: end the decoder input here
						if (tmpStopTimeMs != -1 && pts >= tmpStopTimeMs*1000) {
							isAudioExtractorDone = true;
							if(!isAudioDecodeDone) {
								// An empty end-of-stream buffer ends decoding; the sample that
								// crossed the stop time is not fed.
								decoder.queueInputBuffer(decoderInputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
								audioExtractedFrameCount ++;
								isAudioExtractorDone = true;
							}
						} else {
							if (size >= 0) {
								decoder.queueInputBuffer(decoderInputBufferIndex, 0, size, pts, extractor.getSampleFlags());
							}
							// advance() returning false means the file has no more samples, and
							// end-of-stream is sent to the decoder.
							isAudioExtractorDone = !extractor.advance();
							if (isAudioExtractorDone) {
								if (debugLogging) {
									Log.i("Test", "audio extractor: EOS");
								}

								decoder.queueInputBuffer(decoderInputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							}
							audioExtractedFrameCount ++;
							if (debugLogging) {
								Log.i("Test", "audioExtractedFrameCount : " + audioExtractedFrameCount);
							}
						}
					}
				}

				// Decoder -> Encoder
				if (!isAudioDecodeDone && outputBufIndex == -1) {
					int decoderOutputBufferIndex =
							decoder.dequeueOutputBuffer(decoderOutputInfo, TIMEOUT_USEC);
					if (decoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
						if (debugLogging) {
							Log.i("Test", "no audio decoder output buffer");
						}
					} else if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						if (debugLogging) {
							Log.i("Test", "audio decoder: output buffers changed");
						}
						// The array must be refetched, or later indexes would point into stale
						// buffers.
						decoderOutputBuffers = decoder.getOutputBuffers();
					} else if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						outputFormat = decoder.getOutputFormat();
						if (debugLogging) {
							Log.i("Test", "audio decoder: output format changed: "
									+ outputFormat);
						}
					} else if ((decoderOutputInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG)
							!= 0) {
						if (debugLogging) {
							Log.i("Test", "audio decoder: codec config buffer ------------------------");
						}
						// Codec config output carries no PCM, so it is returned at once and not
						// passed on.
						decoder.releaseOutputBuffer(decoderOutputBufferIndex, false);
					} else {
						// Keeps the decoded buffer until an encoder input buffer is free, possibly
						// over several passes.
						outputBufIndex = decoderOutputBufferIndex;
					}
				}


				// Decoder output -> Audio Encoder input
				if (outputBufIndex != -1) {
					int returnBufIndex = encoder.dequeueInputBuffer(TIMEOUT_USEC);
					if (returnBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
						if (debugLogging) {
							Log.i("Test", "no audio encoder input buffer");
						}
					} else {

						ByteBuffer inputBuffer = encoderInputBuffers[returnBufIndex];

						int outBufferSize = decoderOutputInfo.size;
						long outBufferPTS = decoderOutputInfo.presentationTimeUs;

						if (outBufferSize >= 0) {

							// duplicate() gives separate position and limit, so slicing the
							// decoded bytes leaves the codec's buffer untouched. The chunk must
							// fit the encoder input, hence prepare's 8192-byte input size.
							ByteBuffer outBuffer = decoderOutputBuffers[outputBufIndex].duplicate();
							outBuffer.position(decoderOutputInfo.offset);
							outBuffer.limit(decoderOutputInfo.offset + outBufferSize);

							inputBuffer.position(0);
							inputBuffer.put(outBuffer);

							if(audioTrack != null) {
							}
							if (audioStartPTS == -1) {
								audioStartPTS = outBufferPTS;
							}

							// recalc pts
							audioCurPTS = outBufferPTS - audioStartPTS;
							audioCurPTS += 0;
							// Decoder flags pass through, so the decoder's end-of-stream also ends
							// the encoder's input.
							encoder.queueInputBuffer(returnBufIndex, 0, outBufferSize, audioCurPTS + startTimeUs, decoderOutputInfo.flags);
							Log.i("Test", "AUDIO writeSampleData : " + (audioCurPTS + startTimeUs));
						} else {
							if (debugLogging) {
								Log.i("Test", "---------audio decoder size :" + outBufferSize + "   ----------");
							}
						}

						// The decoded buffer goes back only after its bytes are copied, and
						// clearing outputBufIndex lets the first two stages run again.
						decoder.releaseOutputBuffer(outputBufIndex, false);
						outputBufIndex = -1;

						if ((decoderOutputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							if (debugLogging) {
								Log.i("Test", "audio decoder: EOS");
							}
							isAudioDecodeDone = true;
						}
						audioDecodedFrameCount ++;
						if (debugLogging) {
							Log.i("Test", "xx  audioDecodedFrameCount : " + audioDecodedFrameCount);
						}
					}
				}

				// Audio Encoder -> Muxer
				if (!isAudioEncoderDone && !stopped) {

					int encoderOutputBufferIndex = encoder.dequeueOutputBuffer(encoderOutputBufferInfo, TIMEOUT_USEC);
					if (encoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
						if (debugLogging) {
							Log.i("Test", "no audio encoder output buffer ------------------------");
						}
					} else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

						if (debugLogging) {
							Log.i("Test", "audio encoder: output buffers changed -----------");
						}
						// Refetched for the same reason as the decoder's output array.
						encoderOutputBuffers = encoder.getOutputBuffers();
					} else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

						if (debugLogging) {
							Log.i("Test", "audio encoder: output format changed -----------");
						}

						if (trackIndex >= 0 && debugLogging) {
							Log.i("Test", "audio encoder changed its output format again?");
						}
						outputFormat = encoder.getOutputFormat();

						if(muxer == null) {
							throw new Exception("MeidaMuxer is null!!!");
						}

						// Only the first format change adds a track; the encoder's output format
						// is also kept in encoderFormat.
						if(!trackAdded) {
							MediaFormat format = encoder.getOutputFormat();
							encoderFormat = format;
							trackIndex = muxer.addTrack(format);
							trackAdded = true;

							// When onEncoderStarted reports false, this thread polls isStarted on
							// the muxer's monitor in 100 ms waits. It then waits once on lock for
							// a notify from the video side before writing samples.
							if(!muxer.onEncoderStarted()) {
								// MediaMuxerが初期化されるまで待つ
								synchronized (muxer) {
									while(!muxer.isStarted())
										try {
											Log.i("Test", "------------------audio muxer wait--------------");
											muxer.wait(100);
											Log.i("Test", "------------------audio muxer wait notify--------------");
										} catch (final InterruptedException e) {

											// An interrupt abandons the loop and goes to the stop
											// handling after it.
											break encodeLoop;
										}
								}
								synchronized(lock) {
									try {
										Log.i("Test", "------------------audio wait video finish--------------");
										// video thread初期かかんりょうまで待つ
										lock.wait();
										Log.i("Test", "------------------audio wait video finish notify--------------");

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} else {
						audioEncodedFrameCount ++ ;
						if (debugLogging) {
							Log.i("Test", "audioEncodedFrameCount : " + audioEncodedFrameCount);
						}

						ByteBuffer encodededData = encoderOutputBuffers[encoderOutputBufferIndex];

						if ((encoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

							// Config data is not written as a sample; the muxer already has it
							// through the format given to addTrack.
							encoderOutputBufferInfo.size = 0;
						}

						if (encoderOutputBufferInfo.size > 0) {
							audioMediaMuxerWriteFrameCount ++;
							if (isAudioDecodeDone) {
								// After decoder end-of-stream, the flags are replaced by
								// end-of-stream, so the check below ends the loop after this
								// sample is written.
								encoderOutputBufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
							}

							muxer.writeSampleData(trackIndex, encodededData, encoderOutputBufferInfo);

							Log.i("Test", "AUDIO writeSampleData 3 : " + encoderOutputBufferInfo.presentationTimeUs);
							if (debugLogging) {
								Log.i("Test", "mMuxer frame 222: " + audioMediaMuxerWriteFrameCount);
							}
						}
						encoder.releaseOutputBuffer(encoderOutputBufferIndex, false);

						if ((encoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							if (debugLogging) {
								Log.i("Test", "audio encoder: EOS");
							}
							isAudioEncoderDone = true;
						}
					}

				}

			}

			if (debugLogging) {
				Log.i("Test", "encoded and decoded audio frame counts should match. decoded:" + audioDecodedFrameCount + " encoded:" + audioEncodedFrameCount);
			}
			if (debugLogging) {
				Log.i("Test", "decoded frame count should be less than extracted frame coun. decoded:" + audioDecodedFrameCount + " extracted:" + audioExtractedFrameCount);
			}
			if (debugLogging) {
				Log.i("Test", "no audio frame should be pending " + outputBufIndex);
			}

			// Reached only on an immediate stop that came before the encoder's own end-of-stream.
			// A null frame stamped from stopTimeMs goes to writeFrame, and then the encoder is
			// released.
			if (stopped && !isAudioEncoderDone) {
				Log.i("Test", "-------------------stop recording audio-----------------------");
				writeFrame(null, 0, startTimeUs + stopTimeMs);
				releaseEncoder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including exceptions. Teardown always happens, and the callback
			// always reports success.
			onRecordingStopped();
			releaseDecoder();

			encodingFinished = true;
			if(callback!=null) {
				callback.onComplete();
				callback.onEncodingDone(true);
			}
		}
	}

	/**
	 * Runnable for audio capturing Encoder
	 */
	private class AudioRecordThread extends Thread {
		/**
		 * Also used as a byte count: each read fills up to 1024 bytes, which is 512 mono 16-bit
		 * samples.
		 */
		private static final int SAMPLES_PER_FRAME = 1024;	// AAC

		@Override
		public void run() {
			// Urgent audio priority lowers the chance of capture gaps under load.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

			try {
				final int min_buffer_size = AudioRecord.getMinBufferSize(
						SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				// Example: a minimum of 30000 bytes exceeds 25600, giving (29 + 1) * 1024 * 2 =
				// 61440 bytes.
				int buffer_size = 25600;
				if (buffer_size < min_buffer_size)
					buffer_size = ((min_buffer_size / SAMPLES_PER_FRAME) + 1) * SAMPLES_PER_FRAME * 2;

				AudioRecord audioRecord = null;
				for (final int source : AUDIO_SOURCES) {
					try {
						audioRecord = new AudioRecord(source, SAMPLE_RATE,
								AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, buffer_size);
						// A constructed but uninitialized recorder is treated like a failed one,
						// and the next source is tried.
						if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
							audioRecord = null;
					} catch (final Exception e) {
						audioRecord = null;
					}
					if (audioRecord != null) break;
				}
				if (audioRecord != null) {
					try {
						// recording must already be true when the thread starts; otherwise the
						// recorder is released without capturing.
						if (recording) {
							Log.v("Test", "AudioThread:start audio recording");
							final ByteBuffer buf = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
							int readBytes;
							audioRecord.startRecording();
							try {
								int retry = 0;
								for ( ; recording && !stopped && !stopRequested; ) {
									// read audio data from internal mic
									// レコーディング開始された場合、毎回ここから呼び出す
									buf.clear();
									// バッファからデータ読み込む＆エンコードへ
									readBytes = audioRecord.read(buf, SAMPLES_PER_FRAME);
									if (readBytes > 0) {
										// set audio data to encoder
										buf.position(readBytes);
										// position then flip sets the limit to the bytes read and
										// rewinds, so writeFrame sees exactly those bytes.
										buf.flip();
										// audioRecord -> audioEncoder(audio mediacodec) -> mediamuxer
										writeFrame(buf, readBytes, getPresentationTimeUs());
										// Draining after every write sends encoded data to the
										// muxer as capture goes on.
										drainEncoder();
									} else {
										// retry is never reset after a good read, so three
										// non-positive reads in total end the capture with
										// recorderError set.
										retry++;
										if (retry >= 3) {
											Log.e("Test", "audio recorder error..");
											recorderError = true;
											break;
										}
									}
								}
								// Final drain collects any output still in the encoder after
								// capture stops.
								drainEncoder();
							} finally {
								// The recorder is stopped before the outer finally releases it.
								audioRecord.stop();
							}
						}
					} finally {
						audioRecord.release();
					}
				} else {
					Log.e("Test", "failed to initialize AudioRecord");
				}
			} catch (final Exception e) {
				Log.e("Test", "AudioThread#run", e);
			}
			Log.v("Test", "AudioThread:finished");
		}
	}
}
