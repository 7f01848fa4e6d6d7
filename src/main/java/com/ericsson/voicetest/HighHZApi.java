/*
 * Extends the musicg DetectionApi to estimate the first spectral peak of one audio buffer.
 * getMaxHz requires the sample count to be a power of two and derives the bin width from the
 * header's sample rate. It builds a single-frame spectrogram and runs three gates in order:
 * intensity, standard deviation, then zero crossings. Only when all three pass does it scan the
 * raw spectrum for the first peak between minFrequency and maxFrequency. isPassedIntensity also
 * appends every frame's mean intensity to DetectorThread4HighFrequency.LoudNessArray, so frames
 * that fail later gates still feed the loudness summary.
 */
package com.ericsson.voicetest;

import android.util.Log;

import com.musicg.api.DetectionApi;
import com.musicg.math.rank.ArrayRankDouble;
import com.musicg.math.statistics.StandardDeviation;
import com.musicg.math.statistics.ZeroCrossingRate;
import com.musicg.wave.Wave;
import com.musicg.wave.WaveHeader;
import com.musicg.wave.extension.Spectrogram;

/**
 * 获取声音的最高频率
 */
public class HighHZApi extends DetectionApi {
	
	public static class Node implements Comparable<Node>  
	{      
	    public int  index;      
	    public double val;    
	    
	  
	    /**
	     * Double.compare orders NaN above every number and -0.0 below 0.0; index is carried along
	     * without affecting order.
	     */
	    public int compareTo(Node another)  
	    {         
	        return Double.compare(this.val, another.val);      
	    }  
	} 

	// the smaller the count, the more sensitive the detection
	protected int smoothDurCount = 3;

	public HighHZApi(WaveHeader waveHeader) {
		super(waveHeader);
	}

	@Override
	protected void init() {
		// minimum frequency
		minFrequency = 30;
		// maximum frequency
		maxFrequency = 2000;
		
		minIntensity = 700; 
		maxIntensity = 300000;

		minStandardDeviation = 0.07f;
		maxStandardDeviation = 0.20f;

		// highPass and lowPass are in Hz and become the bin indices lowerBoundary and
		// upperBoundary in getMaxHz.
		highPass = 100;

		lowPass = 10000;

		// More number of zero crosses means a higher frequency.
		minNumZeroCross = 20;
		maxNumZeroCross = 230;

		// Number of top-ranked normalized spectrum values whose spread isPassedStandardDeviation
		// measures.
		numRobust = 100;
	}

	/**
	 * simple detection
	 * 
	 * @param audioBytes
	 * @return boolean
	 */
	public boolean isWhistle(byte[] audioBytes) {
		return isSpecificSound(audioBytes);
	}

	//获取最高频率；检测未通过时返回错误码：
	//1——过零率未通过，2——标准差未通过，3——强度未通过，4——采样率过低，5——采样个数不是2的次方
	public int getMaxHz(byte[]  audioBytes) {

		
		int Hz   = 0;
		int bytesPerSample = waveHeader.getBitsPerSample() / 8;//位宽——一个采样所占的比特数 ，先转化为字节数
		int numSamples = audioBytes.length / bytesPerSample;			                // 采样个数
		short[] amplitudes;
		
		if (numSamples > 0 
				&& Integer.bitCount(numSamples) == 1) {  // bitCount(int   i)返回指定 int 值的二进制补码表示形式中 1 的位数，即numSamples是2的次方
			fftSampleSize = numSamples;

			// number of frequency units = fftSampleSize/2
			numFrequencyUnit = fftSampleSize / 2;
			// Example: 44100 Hz with 1024 samples gives 512 units of 22050/512 ≈ 43.07 Hz, so
			// lowerBoundary = (int)(100/43.07) = 2 and upperBoundary = (int)(10000/43.07) = 232.
			unitFrequency = (waveHeader.getSampleRate() / 2.0)  //奈奎斯特频率（采样率的一半）除以频率单位的数目
					/ numFrequencyUnit;					//  每个频率单位对应的频率
			lowerBoundary = (int) (highPass / unitFrequency);		//highPass对应的频率单位索引 —— 下边界
			upperBoundary = (int) (lowPass / unitFrequency);			//lowPass对应的频率单位索引 —— 上边界

			Wave wave = new Wave(waveHeader, audioBytes);                       //Wave结构

			amplitudes = wave.getSampleAmplitudes();    //波的振幅
									
			
			// Because the frame size is the whole buffer and there is no overlap, row 0 below is
			// the frame that covers the buffer.
			Spectrogram spectrogram = wave.getSpectrogram(fftSampleSize, 0);    //传入 采样大小和重叠采样个数
			
			double[][] spectrogramData = spectrogram.getAbsoluteSpectrogramData();  //得到的是频率强度的double[][]数据。
			
			double[] spectrum = spectrogramData[0];

			int frequencyUnitRange = upperBoundary - lowerBoundary + 1;

			// Keeps raw values for the peak search, because isPassedStandardDeviation normalizes
			// spectrogramData, and row 0 of that array is spectrum itself.
			double[] rangedSpectrum = new double[spectrum.length];
			System.arraycopy(spectrum, 0, rangedSpectrum, 0, rangedSpectrum.length);
			
			// Result 4 means the highPass to lowPass band spans more bins than the spectrum holds.
			if (frequencyUnitRange <= spectrum.length) {
				
				// check for intensity
				if (isPassedIntensity(spectrum)) {

					// check for standard deviation
					if (isPassedStandardDeviation(spectrogramData)) {

						
						// check for number of zero crossings rate
						if (isPassedZeroCrossingRate(amplitudes)) {

							Hz = getMaxHzFromSpetrum(rangedSpectrum);
						} else {
							Hz = 1;
						}
					} else {
						Hz = 2;
					}
				} else {
					Hz = 3;
				}
			} else {
				System.err
						.println("is error: the wave needed to be higher sample rate");
				Hz=4;
			}
		} else {
			System.out.println("The sample size must be a power of 2");  //采样个数必须是2的次方；
			Hz =5;
		}
		
		return Hz;
	}

	
	//********************************************************************************************************
	
	//获得频谱数据中第一个峰值的频率：
	//强度连续上升达到smoothDurCount次才认为处于上升状态，由上升状态转为非上升状态时即为峰值。
	protected int getMaxHzFromSpetrum(double[]  spectrum) {
		
		int theFirstPeak = 0;
		double lastIntensity = 0;
		boolean isLastUp = false;
		boolean curIsUp = false;
		int size = spectrum.length;
		int durCount = 0;

		// durCount acts as hysteresis clamped to 0..smoothDurCount: the scan counts as rising
		// after smoothDurCount net increases and as falling only when the count would go below 0;
		// equal neighbours change nothing.
		for (int i = 0; i < size; i++) {
			int frequency = (int) (i * unitFrequency);
			double curIntensity = spectrum[i];
			if (minFrequency < frequency && frequency < maxFrequency) {
				if (curIntensity > lastIntensity) {
					durCount++;
					if (durCount >= smoothDurCount) {
						curIsUp = true;
						durCount = smoothDurCount;
					}
				} else if (curIntensity < lastIntensity) {
					durCount--;
					if (durCount < 0) {
						curIsUp = false;
						durCount = 0;
					}
				}
				if (isLastUp && !curIsUp) {
					// Trace with smoothDurCount 3: rises up to bin 5, then falls at bins 6 to 9
					// take durCount from 3 to -1, so the fall is seen at i = 9 and bin 9 - 3 - 1 =
					// 5 is reported.
					theFirstPeak = (int) ((i - smoothDurCount - 1) * unitFrequency);
					return theFirstPeak;
				}
				isLastUp = curIsUp;
			}
			// Updated outside the window too, so the first bin inside it is compared against the
			// bin just below.
			lastIntensity = curIntensity;
		}
		return theFirstPeak;
	}
	
	
	//获得频谱数据中第一个两侧各连续两点递减的极大值的频率
	protected int getMaxHzFromSpetrum2(double[]  spectrum) {
		
		int ResultHZ = 0;
		int SpectrumLength = spectrum.length;
			
		    int indexForStartHight =2;

			// Starting at 2 and stopping 2 bins before the end keeps i-2 through i+2 inside the
			// array; the result is 0 if no bin qualifies.
			for (int i = indexForStartHight; i < SpectrumLength - indexForStartHight; i++) {
				if (minFrequency < ((int) (i * unitFrequency))
						&& ((int) (i * unitFrequency)) < maxFrequency) {
					if ((spectrum[i - 2] < spectrum[i - 1])
							&& (spectrum[i - 1] < spectrum[i])
							&& (spectrum[i] > spectrum[i + 1])&& (spectrum[i + 1] > (spectrum[i + 2]))) {
						ResultHZ = (int) (i * unitFrequency);
						break;
						
					}
					
				}else{
					continue;
				}
				
			}		
		return ResultHZ;
	}
	
	
	//********************************************************************************************************
	
	@Override
	protected boolean isPassedZeroCrossingRate(short[]  amplitudes) {
		// Integer division: 2048 samples give 1024/512 = 2, and buffers under 1024 samples give 0.
		ZeroCrossingRate zcr=  new ZeroCrossingRate(amplitudes, numFrequencyUnit/512);   //numFrequencyUnit = fftSampleSize / 2
		int numZeroCrosses = (int) zcr.evaluate();
		
		Log.d("tag","--------------过零率－－－－－－－numZeroCrosses-----"+numZeroCrosses);
		if (minNumZeroCross <= numZeroCrosses
				&& numZeroCrosses <= maxNumZeroCross) {
			return true;
		} else {
			return false;
		}


	}

	@Override
	protected boolean isPassedIntensity(double[]  spectrum) {
		double intensity = 0;
		for (int i = 0; i < spectrum.length; i++) {
			intensity += spectrum[i];   //把所有的频率强度累加起来。最后除以频率强度的个数。
		}
		
		// An empty spectrum makes 0.0/0 NaN, which is recorded as 0 and fails both comparisons;
		// the lower bound is exclusive and the upper bound inclusive.
		intensity /= spectrum.length;
		
		Log.d("tag", "------------intensity-----------" + intensity);
		DetectorThread4HighFrequency.LoudNessArray.add((int)intensity);
		if ((intensity > minIntensity) && (intensity <= maxIntensity)) {
				return true;
	     }else {
				return false;
		       }
		}
	


	@Override
	protected boolean isPassedStandardDeviation(double[][]  spectrogramData) {
		normalizeSpectrogramData(spectrogramData);    //将频谱数据归一化
		double[] spectrum = spectrogramData[spectrogramData.length - 1];
		double[] robustFrequencies = new double[numRobust];      //创建一个Robust Frequency数组。
		ArrayRankDouble arrayRankDouble = new ArrayRankDouble();

		// find out robust amount of peak
		double nthValue = arrayRankDouble.getNthOrderedValue(spectrum,
				numRobust, false);
		int count = 0;
		for (int i = 0; i < spectrum.length; i++) {
			if (spectrum[i] >= nthValue) {
				robustFrequencies[count] = spectrum[i];
				count++;
				if (count >= numRobust) {
					break;
				}
			}
		}

		// return normalized sd
		StandardDeviation standardDeviation = new StandardDeviation();
		standardDeviation.setValues(robustFrequencies);
		double sd = standardDeviation.evaluate();

		// Integer division: buffers under 4096 samples give a factor of 0, making sd 0, which is
		// below minStandardDeviation; 4096 samples give 1, and 8192 give 2.
		sd *= (numFrequencyUnit / 2048);
		Log.d("tag", "-----------标准方差--------------sd------" + sd);
		if (minStandardDeviation <= sd && sd <= maxStandardDeviation) {
			return true;
		} else {
			return false;
		}
	}
	
}
