/*
 * Records microphone audio as 16-bit stereo PCM at 44100 Hz and saves it as a WAV file. The
 * constructor sets the shared file paths, checks the record permission and builds the AudioRecord.
 * startRecord starts capture and a worker thread that streams raw bytes into the raw file while
 * the volatile isRecord flag stays set. stop clears the flag, so the worker leaves its loop,
 * copies the raw file behind a 44-byte header, posts onFinish and releases the recorder through
 * dispose. Only the constructor creates an AudioRecord and dispose nulls it, so each instance
 * records at most once.
 */
package com.elrotro.androidGdx;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Android 录音功能
 * <p>使用时最简步骤：</p>
 * <p>1. 初始化：new AndroidRecorder();</p>
 * <h7>对于开始以及结束录制，根据状态提供相应的接口</h7>
 * <p>2. 开始录制：startRecord();</p>
 * <p>3. 结束录制：stop();</p>
 * 
 */
public class AndroidRecorder {
    
    /**
     * Shared by all instances. copyWaveFile writes this rate into the header but fixes the channel
     * count at 2 and the bit depth at 16, so changing these settings means changing the header
     * too.
     */
    private static int sampleRateInHz = 44100;
    private static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    
    /**
     * Static: the first instance built picks the paths and later ones reuse them, so every
     * recording overwrites the same two files.
     */
    static String AudioName = null;
    static String NewAudioName = null;
    private AudioRecord audioRecord;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Sizes each read in writeDateTOFile and the copy buffer in copyWaveFile. It stays 0 when
     * creation stops early, and audioRecord is then null.
     */
    private int bufferSizeInBytes = 0;
    
    /**
     * Volatile because stop writes it on the caller's thread while the worker thread polls it.
     */
    private volatile boolean isRecord = false;
    private boolean permission;
    
    private Runnable onFinish;

    /**
     * From API 23 the files go in the app's external cache directory; below that they go in an msc
     * folder on external storage.
     */
    public AndroidRecorder() {
        PackageManager pm = BaseLauncher.get().app().getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AudioName == null)
                AudioName = ((AndroidApplication) Gdx.app).getExternalCacheDir().getAbsolutePath() + File.separator + "iat.raw";// 原始录音数据
            if (NewAudioName == null)
                NewAudioName = ((AndroidApplication) Gdx.app).getExternalCacheDir().getAbsolutePath() + File.separator + "iat.wav";// 输出
        } else {
            if (AudioName == null)
                AudioName = Environment.getExternalStorageDirectory() + File.separator + "msc" + File.separator + "iat.raw";// 原始录音数据
            if (NewAudioName == null)
                NewAudioName = Environment.getExternalStorageDirectory() + File.separator + "msc" + File.separator + "iat.wav";// 输出
        }
        // The check runs once at construction; if it fails, audioRecord stays null, startRecord
        // does nothing and stop only runs onFinish, and from API 23 Android is asked for the
        // permission, so that the next takes record.
        permission = pm.checkPermission(
                Manifest.permission.RECORD_AUDIO,
                BaseLauncher.get().app().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (permission) {
            creatAudioRecord();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AndroidApplication app = BaseLauncher.get().app();
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The request is posted to the UI thread with request code 0; nothing in this
                    // class handles the reply.
                    app.requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 0);
                }
            });
        }
    }

    private void creatAudioRecord() {
        // mkdirs also returns false when the folder already exists, so the logged value only shows
        // whether it was created by this call.
        boolean result = new File(Environment.getExternalStorageDirectory() + "/msc").mkdirs();
        Log.i("录音", result + " >>>>>>>>>>>文件夹");
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);// 获得缓冲区字节大小
        // getMinBufferSize returns a negative error code for an unsupported rate, channel and
        // encoding combination; audioRecord then stays null.
        if (bufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE || bufferSizeInBytes == AudioRecord.ERROR) {
            return;
        }
        try {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);// 创建录音组件
            // A constructed AudioRecord can still be uninitialized. It is released and dropped so
            // that every later null check treats it as absent.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
            }
        } catch (IllegalArgumentException e) {
            audioRecord = null;
        }
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        try {
            // Capture and the worker start only when the constructor got both the permission and a
            // working AudioRecord; otherwise no thread is created.
            if (permission && audioRecord != null) {
                audioRecord.startRecording();// 开始录制音频
                // The flag must be set before the thread starts, or its loop would see false at
                // once and leave an empty raw file.
                isRecord = true;
                // 开启独立线程通过流来采集录制
                new Thread(new AudioRecordThread()).start();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /***
     * 停止音频录制
     */
    public void stop() {
        // On this normal path stop only ends capture; onFinish runs later, from copyWaveFile on
        // the worker thread.
        if (permission && audioRecord != null) {
            isRecord = false;// 循环停止标记，停止线程循环
            try {
                audioRecord.stop();// 停止录音组件运作
            } catch (IllegalStateException e) {
                if (onFinish != null)
                    onFinish.run();
            }
        } else {
            if (onFinish != null)
                onFinish.run();
        }
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            // Both steps run in order on one thread, so the WAV copy begins only after the capture
            // loop has ended.
            writeDateTOFile();// 通过流将音频原始数据保存到文件
            copyWaveFile(AudioName, NewAudioName);// 加上音频头文件，使得音频数据可以直接通过其它编辑器播放
        }

    }

    /**
     * 讲流数据写入到文件中
     */
    private void writeDateTOFile() {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(AudioName));// 建立一个可存取字节的文件
        } catch (Exception e2) {
            return;
        }
        int readsize = 0;
        try {
            while (isRecord && audioRecord != null) {
                // 从bufferSize中读取字节，返回读取的字节数
                readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
                // Negative error codes are skipped, so only real byte counts reach write.
                if (AudioRecord.ERROR_INVALID_OPERATION != readsize && AudioRecord.ERROR_BAD_VALUE != readsize && AudioRecord.ERROR != readsize) {
                    try {
                        fos.write(audiodata, 0, readsize);// 将录制的数据写入到文件
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null)
                    fos.close();// 关闭写入流
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 增加wav文件头，使得音频数据可以直接通过其它编辑器播放
     * 
     * @param inFilename
     *            没有添加头的音频原始数据文件名，带路径
     * @param outFilename
     *            已经添加头的音频文件名，带路径
     */
    private void copyWaveFile(String inFilename, String outFilename) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen = 0;
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = sampleRateInHz;
        int channels = 2;
        // Bytes per second are bits × rate × channels / 8: 16 × 44100 × 2 / 8 = 176400. A
        // 1,764,000-byte raw file therefore holds 10 seconds.
        long byteRate = 16 * sampleRateInHz * channels / 8;
        byte[] data = new byte[bufferSizeInBytes];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            // The audio length is the raw file's size. The RIFF size adds 36, the header bytes
            // after the first 8 (44 − 8), so 1,000,000 raw bytes give 1,000,036.
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36; // 不包含前8个字节的WAV文件总长度
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int size;
            while ((size = in.read(data)) != -1) {
                out.write(data, 0, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Exceptions above are only printed, so onFinish is still posted to the libGDX thread when
        // opening or copying failed.
        if (onFinish != null)
            Gdx.app.postRunnable(onFinish);
        dispose();
    }

    /**
     * 添加wav文件头
     * 
     * @param out
     *            文件输出流
     * @param totalAudioLen
     *            音频文件长度
     * @param totalDataLen
     *            加上头的音频数据总长度
     * @param longSampleRate
     *            采样率
     * @param channels
     *            通道数
     * @param byteRate
     *            音频数据传送速率
     * @throws IOException
     */
    private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {

        // The header holds the RIFF chunk in bytes 0–11, the fmt chunk in bytes 12–35 and the data
        // chunk header in bytes 36–43.
        byte[] header = new byte[44];

        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Each number is stored little-endian as its low 4 bytes. For example, 44100 (0xAC44)
        // becomes 0x44, 0xAC, 0x00, 0x00.
        header[4] = (byte) (totalDataLen & 0xff);// 数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';// WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // FMT Chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';// 过渡字节
        // 数据大小
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 编码方式 1为PCM编码格式
        header[20] = 1; // format = 1
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样率，每个通道的播放速度
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数/8
        header[32] = (byte) (2 * 16 / 8);
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16;
        header[35] = 0;
        // Data
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    /**
     * stop runs first to end capture. Nulling the released recorder sends later startRecord and
     * stop calls down their no-record paths.
     */
    protected void dispose() {
        stop();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
