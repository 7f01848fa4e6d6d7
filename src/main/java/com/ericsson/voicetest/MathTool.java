/*
 * Static helpers for lists of ints: reducing frequency readings to a cluster average at the high
 * or low end, reducing loudness readings to the mean of the two largest, and mapping a frequency
 * to a note name. getMaxFromArray and getMinFromArray walk the list once while keeping a running
 * group. A value far enough past the group's average on the chosen side starts a new group, a
 * value near it joins, and any other value is skipped, so the result is the average of the last
 * group formed. getAverageFromArray does the averaging with integer division.
 */
package com.ericsson.voicetest;

import java.util.ArrayList;

/**
 * @class: MathTool
 * @description:获得数组中的最大值最小值方法；
 *
 */

public class MathTool {

	//将分贝数转换成响度级——尚未实现，始终返回0
	public static int getLoudness4db( int loudNum){
		int ResultLoudness=0;
		
		
		return ResultLoudness; 
		
	}
	

    //1、获取数组中大多数数字的最大值平均值
	public static int getMaxFromArray(ArrayList<Integer>  HzArray){
		
		int ResultMax=0;
		if (HzArray != null){
		 ArrayList<Integer>  HzArray4High = new ArrayList<Integer> ();
		 HzArray4High.add(0);
		 int ArrayLength = HzArray.size();
		// A value above avg+8 starts a new group, one in avg-8..avg+8 joins, and lower values are
		// skipped. Example [100,105,300,298,120]: the groups go [100], [100,105], [300],
		// [300,298], 120 is skipped, and the result is 299. An empty list returns the seed average
		// 0.
		for(int index = 0; index < ArrayLength ; index ++){
			int temp = HzArray.get(index).intValue();  // 把Integer类型转成int基本类型.
			if ((getAverageFromArray(HzArray4High)< temp-8)){
			 HzArray4High  = new ArrayList<Integer>();
			 HzArray4High.add(temp);
			}else if((getAverageFromArray(HzArray4High)< temp+9)){
				HzArray4High.add(temp);
			}
			
			
		}
		ResultMax = getAverageFromArray(HzArray4High);

		}
		
		return ResultMax; 
		
	}
	
	
	//2、 获取数组中大多数数字的最小值平均值
	public static int getMinFromArray(ArrayList<Integer>  HzArray){
		if (HzArray != null){
		 ArrayList<Integer>  HzArray4Low = new ArrayList<Integer> ();
		 // The high seed makes the first value start a group; an empty list therefore returns
		 // 1000000000, while a null list returns 0.
		 HzArray4Low.add(1000000000);
		 int ArrayLength = HzArray.size();
		 // A value below avg-8 starts a new group, one in avg-8..avg+7 joins, and higher values
		 // are skipped. Example [300,295,100,104,500]: the groups go [300,295], [100], [100,104],
		 // 500 is skipped, and the result is 102.
		 for(int i = 0; i < ArrayLength ; i ++){
			 int  temp = HzArray.get(i);  // 把Integer类型转化成int类型
			 if ((getAverageFromArray( HzArray4Low)> temp+8))
			 {
				 HzArray4Low  =  new ArrayList<Integer>();
				 HzArray4Low.add(temp);
			 }else if((getAverageFromArray( HzArray4Low)> temp-8)){
				 HzArray4Low.add(temp);
			 }
		 }
		 
		 
		 
		 return getAverageFromArray( HzArray4Low);
		}else{
			
			return 0;
		}
		
	}
	
	
	//3、获取数组中的平均数
	public static int getAverageFromArray(ArrayList<Integer> HzArray){		
		int sumArray = 0;
		int size = HzArray.size();
		for (int i = 0; i < size; i ++ ){
			sumArray = sumArray + (HzArray.get(i).intValue());			
		}
		// Truncates toward zero; an empty list throws ArithmeticException, but both callers always
		// pass a group holding at least one element.
		return   sumArray/size;
		
		
	}
	

	
	//4、删除数组中最大的一个数字
	public static  ArrayList<Integer>  removeTopFromArray( ArrayList<Integer>  HzArray){
		
		int index = 0;
		int max1 = 0;
		ArrayList<Integer>  Resultarry; 
		if (HzArray == null){
			Resultarry = null;
		}else if (HzArray.size()<1) {
			
			Resultarry= new ArrayList<Integer> ();
		} else {
					
		int length  = HzArray.size();
		for (int i = 0; i < length; i ++ ){
			
		   // The strict comparison keeps the first occurrence of the largest value; if no value
		   // exceeds 0, index 0 is removed.
		   if (HzArray.get(i) > max1){
			   max1  = HzArray.get(i);
			   index = i;
		   }
		}
		

		// An int argument picks List.remove(int), removing by position, and the caller's list
		// itself is changed and returned.
		HzArray.remove(index);//移除元素
		Resultarry = HzArray; 
		
		}
		return Resultarry ; 
		
		
	}
	

	
	//6、 比较响度数组中的最大值和次最大值的平均值
	public static int getMaxLoudNess(ArrayList<Integer> loudNessArray) {
		int NO1Loud = 0;
		int NO2Loud = 0;
		if (loudNessArray == null || loudNessArray.size() == 0) {

			return 0;
		} else if (loudNessArray.size() == 1) {

			return loudNessArray.get(0);
		} else {

			int size = loudNessArray.size();

			// Tracks the two largest positive values; a repeated maximum fills both slots. Example
			// [200,800,600] gives 800 and 600, so the result is 700.
			for (int index= 0; index < size; index++) {
				if (loudNessArray.get(index) > NO1Loud) {
					NO2Loud = NO1Loud;
					NO1Loud = loudNessArray.get(index);

				} else if (loudNessArray.get(index) > NO2Loud) {

					NO2Loud = loudNessArray.get(index);
				}

			}

			// Values of 0 or below are never recorded, so a list with no positive value returns 0;
			// a one-element list skips all this and returns its raw value.
			if(NO2Loud==0){
				return NO1Loud;
			}else if(NO1Loud==0){
				return NO2Loud;
			}else{
			return (NO1Loud +  NO2Loud) / 2;
			
				
			}
		}
		
	}

	public static String  getPitch(int HZ) {
		   
		        String HZName;
		         // The first bound that HZ is below wins, so each band includes its lower edge:
		         // 440 gives "a4", below 51 gives "g1" and 1244 or above gives "d#6".
		         if(HZ<51){
		        	 HZName="g1";
		         }else if(HZ<55){
		        	 HZName="g#1";
		         }else if(HZ<58){
		        	 HZName="a1";
		         }else if(HZ<61){
		        	 HZName="a#1";
		         }else if(HZ<65){
		        	 HZName="b1"; 
		         }else if(HZ<69){
		        	 HZName="c2";   
		         }else if(HZ<73){
		        	 HZName="c#2";     
		         }else if(HZ<77){
		        	 HZName="d2";   
		         }else if(HZ<82){
		        	 HZName="d#2";   
		         }else if(HZ<87){
		        	 HZName="e2"; 
		         }else if(HZ<92){
		        	 HZName="f2"; 
		         }else if(HZ<97){
		        	 HZName="f#2";  
		         }else if(HZ<103){
		        	 HZName="g2"; 
		         }else if(HZ<110){
		        	 HZName="g#2"; 
		         }else if(HZ<116){
		        	 HZName="a2";  
		         }else if(HZ<123){
		        	 HZName="a#2"; 
		         }else if(HZ<130){
		        	 HZName="b2";  
		         }else if(HZ<138){
		        	 HZName="c3";  
		         }else if(HZ<146){
		        	 HZName="c#3";  
		         }else if(HZ<155){
		        	 HZName="d3";  
		         }else if(HZ<164){
		        	 HZName="d#3";  
		         }else if(HZ<174){
		        	 HZName="e3";  
		         }else if(HZ<184){
		        	 HZName="f3";  
		         }else if(HZ<195){
		        	 HZName="f#3";  
		         }else if(HZ<207){
		        	 HZName="g3";  
		         }else if(HZ<220){
		        	 HZName="g#3";  
		         }else if(HZ<233){
		        	 HZName="a3";  
		         }else if(HZ<246){
		        	 HZName="a#3";  
		         }else if(HZ<261){
		        	 HZName="b3";  
		         }else if(HZ<277){
		        	 HZName="c4";   
		         }else if(HZ<293){
		        	 HZName="c#4";  
		         }else if(HZ<311){
		        	 HZName="d4";   
		         }else if(HZ<329) {
		        	 HZName="d#4";  
		         }else if(HZ<349){
		        	 HZName="e4";  
		         }else if(HZ<369){
		        	 HZName="f4";  
		         }else if(HZ<391){
		        	 HZName="f#4";  
		         }else if(HZ<415){
		        	 HZName="g4";  
		         }else if(HZ<440){
		        	 HZName="g#4";    
		         }else if(HZ<466){
		        	 HZName="a4"; 
		         }else if(HZ<493){
		        	 HZName="a#4";
		         }else if(HZ<523) {
		        	 HZName="b4";
		         }else if(HZ<554){
		        	 HZName="c5";  
		         }else if(HZ<587){
		        	 HZName="c#5";  
		         }else if(HZ<622){
		        	 HZName="d5";   
		         }else if(HZ<659){
		        	 HZName="d#5";  
		         }else if(HZ<698){
		        	 HZName="e5";  
		         }else if(HZ<739){
		        	 HZName="f5";  
		         }else if(HZ<783){
		        	 HZName="f#5";  
		         }else if(HZ<830){
		        	 HZName="g5"; 
		         }else if(HZ<880){
		        	 HZName="g#5"; 
		         }else if(HZ<932){
		        	 HZName="a5";  
		         }else if(HZ<987){
		        	 HZName="a#5";  
		         }else if(HZ<1046){
		        	 HZName="b5";  
		         }else if(HZ<1108){
		        	 HZName="c6"; 
		         }else if(HZ<1174){
		        	 HZName="c#6";  
		         }else if(HZ<1244){
		        	 HZName="d6";  
		         }else{
		        	 HZName="d#6";   
		         }
		         
		         return HZName;
	}
	
	
	
	
}
