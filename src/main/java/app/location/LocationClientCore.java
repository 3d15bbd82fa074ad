/*
 * Turns application calls into numbered messages that run on a private worker thread, and
 * exchanges commands and replies with a separately started location service through Messengers.
 * Commands leave through sendToService. Replies and locator results arrive on mainHandler
 * (ReplyHandler) and are relayed to the worker (ClientHandler). There a quality report is attached
 * in deliverLocation or deliverCachedLocation, and the result is posted back to mainHandler as
 * code 10, where dispatchLocation hands it to listeners. The fields are shared by both threads:
 * messageHandler is guarded by lock, and destroy tears everything down and resets the
 * once-per-bind flags.
 */
package app.location;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.amap.api.col._2sl.kz;
import com.amap.api.col._2sl.lf;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.amap.api.location.APSService;
import com.amap.api.location.UmidtokenInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 定位客户端代理
 */
public final class LocationClientCore {

    /**
     * Source table for decode. Each call takes the slice from start up to but not including end
     * and XORs every entry with the key, so decode(9, 15, k) yields a six-character string. Call
     * sites use fixed offsets, so inserting or removing entries shifts every later string.
     */
    private static short[] encoded = {4205, 4192, 4193, 4173, 4162, 4173, 4171, 4169, 4190, 6377, 6382, 6377, 6388, 6304,
            6321, 2710, 2715, 2714, 2742, 2745, 2742, 2736, 2738, 2725, 5720, 5727, 5720, 5701, 5649, 5635, 3309, 3296,
            3297, 3277, 3266, 3277, 3275, 3273, 3294, 2436, 2435, 2436, 2457, 2509, 2520, 1993, 1988, 1989, 2025, 2022,
            2025, 2031, 2029, 2042, 5218, 5221, 5218, 5247, 5163, 5176, 4957, 4930, 4934, 4976, 4935, 4956, 4950, 4958,
            4951, 7418, 7415, 7414, 7386, 7381, 7386, 7388, 7390, 7369, 7471, 7480, 7470, 7464, 7473, 7465, 7450, 7469,
            7470, 7441, 7474, 7486, 7484, 7465, 7476, 7474, 7475, 7438, 7464, 7486, 7486, 7480, 7470, 7470, 155, 140,
            140, 145, 140, 178, 159, 138, 178, 144, 153, 7955, 7998, 7979, 7955, 7985, 7992, 8063, 7990, 7980, 8063,
            7994, 7981, 7981, 7984, 7981, 8060, 8047, 8039, 8047, 8045, 556, 571, 568, 5653, 5654, 5658, 1941, 1944,
            1930, 1933, 1973, 1942, 1946, 1975, 1947, 6123, 6118, 6119, 6091, 6084, 6091, 6093, 6095, 6104, 5706, 5697,
            5757, 5711, 5720, 5707, 5730, 5711, 5725, 5722, 5730, 5697, 5709, 5711, 5722, 5703, 5697, 5696, 4428, 8535,
            7283, 1551, 1538, 1539, 1583, 1568, 1583, 1577, 1579, 1596, 784, 795, 817, 794, 789, 790, 792, 785, 822,
            789, 791, 799, 787, 774, 795, 769, 794, 784, 824, 795, 791, 789, 768, 797, 795, 794, 5030, 5047, 5045, 5045,
            5044, 19295, 23988, 17981, -18642, 28533, 28531, 17489, 17023, 28208, 29665, -24215, 31460, 28211, 8541,
            8524, 8526, 8526, 8527, 7274, 7271, 7270, 7242, 7237, 7242, 7244, 7246, 7257, 9750, 9735, 9732, 9787, 9752,
            9748, 9750, 9731, 9758, 9752, 9753, 9805, 9748, 9750, 9755, 9755, 9749, 9750, 9748, 9756, 6996, 7001, 7000,
            7028, 7035, 7028, 7026, 7024, 7015, 863, 852, 887, 889, 872, 887, 852, 856, 858, 847, 850, 852, 853, 795,
            841, 862, 872, 847, 858, 841, 847, 872, 862, 841, 845, 850, 856, 862, 7461, 7482, 7486, 7432, 7487, 7460,
            7470, 7462, 7471, 1899, 7065, 7058, 7089, 7103, 7086, 7089, 7058, 7070, 7068, 7049, 7060, 7058, 7059, 8077,
            8079, 8088, 8091, 8140, 270, 313, 300, 307, 302, 296, 265, 296, 309, 304, 406, 384, 401, 425, 394, 390, 388,
            401, 396, 394, 395, 424, 394, 385, 384, 9930, 9927, 9926, 9962, 9957, 9962, 9964, 9966, 9977, 190, 185, 172,
            191, 185, 158, 168, 191, 187, 164, 174, 168, 132, 160, 189, 161, 5957, 5960, 5961, 5989, 5994, 5989, 5987,
            5985, 6006, 8196, 8195, 8214, 8197, 8195, 8228, 8210, 8197, 8193, 8222, 8212, 8210, 8254, 8218, 8199, 8219,
            8279, 8199, 8261, 7909, 1780, 3751, 7479, 7464, 7468, 7450, 7469, 7478, 7484, 7476, 7485, 5847, 3030, 8314,
            8311, 8310, 8282, 8277, 8282, 8284, 8286, 8265, 1844, 1849, 1827, 1841, 1842, 1852, 1845, 1810, 1841, 1843,
            1851, 1847, 1826, 1855, 1829, 1854, 1844, 1820, 1855, 1843, 1841, 1828, 1849, 1855, 1854, 4894, 5032, 5054,
            5045, 5055, 5042, 5045, 5052, 5115, 5046, 5054, 5032, 5032, 5050, 5052, 5054, 5115, 5039, 5044, 5115, 5050,
            5115, 5011, 5050, 5045, 5055, 5047, 5054, 5033, 5115, 5044, 5045, 5115, 5050, 5115, 5055, 5054, 5050, 5055,
            5115, 5039, 5043, 5033, 5054, 5050, 5055, 5745, 5756, 5757, 5713, 5726, 5713, 5719, 5717, 5698, 5137, 5127,
            5132, 5126, 5166, 5133, 5121, 5167, 5127, 5137, 5137, 5123, 5125, 5127, 3932, 3927, 3930, 3932, 3924, 3948,
            3930, 3923, 3929, 3951, 3930, 3917, 3922, 3926, 3916, 3916, 3926, 3920, 3921, 4972, 4963, 4969, 4991, 4962,
            4964, 4969, 4899, 4989, 4968, 4991, 4960, 4964, 4990, 4990, 4964, 4962, 4963, 4899, 4939, 4930, 4959, 4936,
            4938, 4959, 4930, 4952, 4931, 4937, 4946, 4958, 4936, 4959, 4955, 4932, 4942, 4936, 8648, 8644, 8648, 8665,
            8648, 8665, 8640, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, -20701,
            22024, 30510, 28880, 30906, 27757, 17453, 29057, -9172, 23578, 32561, 17507, -19088, -9158, 9025, 9038,
            9028, 9042, 9039, 9033, 9028, 8974, 9040, 9029, 9042, 9037, 9033, 9043, 9043, 9033, 9039, 9038, 8974, 9062,
            9071, 9074, 9061, 9063, 9074, 9071, 9077, 9070, 9060, 9087, 9075, 9061, 9074, 9078, 9065, 9059, 9061, 8973,
            8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 8973, 4023, 4016, 4005, 4022, 4016,
            3970, 4011, 4022, 4001, 4003, 4022, 4011, 4017, 4010, 4000, 3991, 4001, 4022, 4018, 4013, 4007, 4001, 1646,
            1645, 1633, 9473, 9485, 9915, 9916, 9897, 9916, 9889, 9899, 9915, 1657, 1621, 1625, 1608, 1652, 1623, 1627,
            1625, 1612, 1617, 1623, 1622, 1653, 1625, 1622, 1625, 1631, 1629, 1610, 7918, 7929, 7919, 7913, 7920, 7912,
            7888, 7934, 7919, 7888, 7923, 7935, 7933, 7912, 7925, 7923, 7922, 7887, 7913, 7935, 7935, 7929, 7919, 7919,
            1380, 1384, 1348, 1365, 1380, 1355, 1345, 1367, 1354, 1356, 1345, 1385, 1354, 1350, 8208, 8220, 8208, 8193,
            8253, 8222, 8210, 8208, 8197, 8216, 8222, 8223, 8273, 8216, 8194, 8273, 8223, 8196, 8221, 8221, 8274, 8257,
            8265, 8257, 8256, 9764, 9779, 9776, 4316, 4306, 4291, 3809, 3810, 3822, 3820, 3833, 3812, 3810, 3811, 3794,
            3808, 3810, 3817, 3816, 323, 340, 343, 5161, 5162, 5158, 8778, 8775, 8789, 8786, 8810, 8777, 8773, 8808,
            8772, 6329, 6324, 6325, 6297, 6294, 6297, 6303, 6301, 6282, 6439, 6446, 6433, 6443, 6435, 6442, 6461, 6403,
            6432, 6444, 6446, 6459, 6438, 6432, 6433, 6511, 6463, 6446, 6461, 6459, 6525, 2310, 2315, 2314, 2342, 2345,
            2342, 2336, 2338, 2357, 8961, 8968, 8967, 8973, 8965, 8972, 8987, 8997, 8966, 8970, 8968, 8989, 8960, 8966,
            8967, 9033, 8985, 8968, 8987, 8989, 9050, 7823, 7827, 7837, 7935, 7841, 7849, 7847, 7923, 7866, 7824, 7817,
            7935, 7869, 7824, 7826, 7808, 7870, 7851, 7826, 7812, 7856, 7851, 7837, 7923, 7871, 7814, 7841, 7820, 7822,
            7835, 7930, 7836, 7838, 7839, 7931, 7923, 7826, 7833, 7839, 7824, 7808, 7826, 7931, 7812, 7839, 7835, 7836,
            7832, 7820, 6631, 6633, 6631, 6533, 6619, 6611, 6621, 6537, 6592, 6634, 6643, 6533, 6599, 6634, 6632, 6650,
            6596, 6609, 6632, 6654, 6602, 6609, 6631, 6537, 6597, 6652, 6619, 6654, 6649, 6625, 6629, 6533, 6648, 6626,
            6630, 6537, 6632, 6627, 6629, 6634, 6650, 6632, 6529, 6654, 6629, 6625, 6630, 6626, 6646, 5471, 5457, 5471,
            5437, 5475, 5483, 5477, 5425, 5496, 5458, 5451, 5437, 5503, 5458, 5456, 5442, 5500, 5481, 5456, 5446, 5490,
            5481, 5471, 5425, 5501, 5444, 5475, 5454, 5452, 5465, 5432, 5470, 5468, 5469, 5433, 5425, 5445, 5468, 5432,
            5446, 5450, 5470, 5453, 5476, 5464, 5468, 5476, 5425, 5454, 5471, 5454, 5466, 5467, 5465, 5470, 5425, 5452,
            5468, 5432, 5433, 5446, 5465, 5469, 5437, 5453, 5469, 5503, 5429, 5429, 7381, 7369, 7367, 7333, 7419, 7411,
            7421, 7337, 7392, 7370, 7379, 7333, 7399, 7370, 7368, 7386, 7396, 7409, 7368, 7390, 7402, 7409, 7367, 7337,
            7397, 7388, 7420, 7386, 7382, 7361, 7365, 7362, 7414, 7365, 7381, 7416, 7360, 7364, 7419, 7366, 7414, 7365,
            7329, 7362, 7378, 7366, 7381, 7365, 7341, 9157, 9177, 9175, 9141, 9195, 9187, 9197, 9145, 9200, 9178, 9155,
            9141, 9207, 9178, 9176, 9162, 9204, 9185, 9176, 9166, 9210, 9185, 9175, 9145, 9205, 9164, 9195, 9158, 9156,
            9169, 9136, 9174, 9172, 9173, 9137, 9145, 9159, 9171, 9173, 9141, 9158, 9176, 9136, 9208, 9168, 9169, 9136,
            9158, 9173, 9171, 9173, 9145, 9167, 9193, 9205, 9211, 9113, 9159, 9167, 9153, 9109, 9180, 9206, 9199, 9113,
            9179, 9206, 9204, 9190, 9176, 9165, 9204, 9186, 9174, 9165, 9211, 9109, 9177, 9184, 9159, 9194, 9192, 9213,
            9116, 9210, 9208, 9209, 9117, 9109, 9192, 9208, 9116, 9194, 9215, 9209, 9116, 9210, 9162, 9208, 9193, 9109,
            9192, 9213, 9210, 9214, 9190, 9208, 9116, 9112, 9105, 1010, 929, 956, 992, 3508, 3559, 3578, 3495, 3922,
            9881, 202, 198, 200, 219, 218, 204, 137, 200, 196, 200, 217, 229, 198, 202, 200, 221, 192, 198, 199, 137,
            192, 218, 137, 199, 220, 197, 197, 138, 155, 153, 153, 156, 7169, 7170, 7182, 7180, 7193, 7172, 7170, 7171,
            7218, 7168, 7170, 7177, 7176, 5610, 5607, 5606, 5578, 5573, 5578, 5580, 5582, 5593, 45, 36, 43, 33, 41, 32,
            55, 6, 42, 36, 55, 54, 32, 9, 42, 38, 36, 49, 44, 42, 43, 101, 53, 36, 55, 49, 4548, 4553, 4552, 4580, 4587,
            4580, 4578, 4576, 4599, 4519, 4526, 4513, 4523, 4515, 4522, 4541, 4492, 4512, 4526, 4541, 4540, 4522, 4483,
            4512, 4524, 4526, 4539, 4518, 4512, 4513, 4591, 4543, 4526, 4541, 4539, 4605, 6213, 6209, 6237, 6208, 6247,
            6229, 6226, 6225, 6232, 6221, 5919, 5938, 5920, 5927, 5919, 5948, 5936, 5938, 5927, 5946, 5948, 5949, 5918,
            5938, 5949, 5938, 5940, 5942, 5921, 4609, 4608, 4630, 4625, 4631, 4618, 4636, 1843, 1836, 1832, 1822, 1833,
            1842, 1848, 1840, 1849, 7456, 7469, 7468, 7424, 7439, 7424, 7430, 7428, 7443, 9416, 9439, 9417, 9423, 9430,
            9422, 9469, 9418, 9417, 9462, 9429, 9433, 9435, 9422, 9427, 9429, 9428, 9449, 9423, 9433, 9433, 9439, 9417,
            9417, 1610, 1606, 1604, 1543, 1608, 1604, 1608, 1625, 1543, 1608, 1625, 1600, 1543, 1605, 1606, 1610, 1608,
            1629, 1600, 1606, 1607, 1543, 1640, 1657, 1658, 1658, 1612, 1627, 1631, 1600, 1610, 1612, -32127, 25014,
            28307, -26565, 30232, 27889, 18304, 28505, 23888, -26565, 30232, 28283, 23511, -2438, 22272, 18274, 2331,
            2327, 2328, 2335, 2320, 2323, 2309, 2306, 18267, 2309, 2323, 2308, 2304, 2335, 2325, 2323, 24945, 29192,
            28505, 23888, -26565, 30232, 24158, 2327, 2310, 2310, 2330, 2335, 2325, 2327, 2306, 2335, 2329, 2328, 24945,
            29192, 22771, 2389, 2375, 2374, 2374, 2373, 18477, 20138, 7235, 7282, 7281, 7249, 7271, 7280, 7284, 7265,
            7275, 7271, 17715, -28377, 7201, 7219, 7218, 7218, 7219, 4387, 4384, 4396, 5560, 5557, 5556, 5528, 5527,
            5528, 5534, 5532, 5515, 1844, 1855, 1842, 1844, 1852, 1814, 1799, 1796, 1818, 1846, 1849, 1846, 1840, 1842,
            1829, 1792, 1820, 1810, 1904, 1838, 1830, 1832, 1916, 1845, 1823, 1798, 1904, 1842, 1823, 1821, 1807, 1841,
            1828, 1821, 1803, 1855, 1828, 1810, 1916, 1840, 1801, 1838, 1795, 1793, 1812, 1909, 1811, 1809, 1808, 1908,
            1916, 1793, 1809, 1909, 1795, 1814, 1808, 1909, 1811, 1827, 1809, 1792, 1916, 1793, 1812, 1811, 1815, 1807,
            1809, 1909, 1905, 1912, 3939, 3967, 3953, 3859, 3917, 3909, 3915, 3871, 3926, 3964, 3941, 3859, 3921, 3964,
            3966, 3948, 3922, 3911, 3966, 3944, 3932, 3911, 3953, 3871, 3923, 3946, 3917, 3936, 3938, 3959, 3862, 3952,
            3954, 3955, 3863, 3871, 3937, 3957, 3955, 3859, 3936, 3966, 3862, 3934, 3958, 3959, 3862, 3936, 3955, 3957,
            3955, 3871, 3945, 666, 646, 648, 746, 692, 700, 690, 742, 687, 645, 668, 746, 680, 645, 647, 661, 683, 702,
            647, 657, 677, 702, 648, 742, 682, 659, 692, 665, 667, 654, 751, 649, 651, 650, 750, 742, 664, 652, 650,
            746, 665, 647, 751, 679, 655, 654, 751, 665, 650, 652, 650, 742, 656, 40, 52, 58, 88, 6, 14, 0, 84, 29, 55,
            46, 88, 26, 55, 53, 39, 25, 12, 53, 35, 23, 12, 58, 84, 24, 33, 6, 43, 41, 60, 93, 59, 57, 56, 92, 84, 41,
            57, 93, 43, 62, 56, 93, 59, 11, 57, 40, 84, 41, 60, 59, 63, 39, 57, 93, 89, 80, 4814, 4818, 4828, 4798,
            4832, 4840, 4838, 4786, 4859, 4817, 4808, 4798, 4860, 4817, 4819, 4801, 4863, 4842, 4819, 4805, 4849, 4842,
            4828, 4786, 4862, 4807, 4832, 4813, 4815, 4826, 4795, 4829, 4831, 4830, 4794, 4786, 4812, 4824, 4830, 4798,
            4813, 4819, 4795, 4851, 4827, 4826, 4795, 4813, 4830, 4824, 4830, 4786, 4804, 6983, 7003, 6997, 6967, 7017,
            7009, 7023, 6971, 7026, 7000, 6977, 6967, 7029, 7000, 7002, 6984, 7030, 7011, 7002, 6988, 7032, 7011, 6997,
            6971, 7031, 6990, 7017, 6980, 6982, 6995, 6962, 6996, 6998, 6999, 6963, 6971, 6982, 6998, 6962, 6980, 6993,
            6999, 6962, 6996, 7012, 6998, 6983, 6971, 6982, 6995, 6996, 6992, 6984, 6998, 6962, 6966, 6975, 7518, 7490,
            7500, 7470, 7536, 7544, 7542, 7458, 7531, 7489, 7512, 7470, 7532, 7489, 7491, 7505, 7535, 7546, 7491, 7509,
            7521, 7546, 7500, 7458, 7534, 7511, 7536, 7517, 7519, 7498, 7467, 7501, 7503, 7502, 7466, 7458, 7516, 7496,
            7502, 7470, 7517, 7491, 7467, 7523, 7499, 7498, 7467, 7517, 7502, 7496, 7502, 7458, 7508, 21775, 16856,
            27094, -26427, -31170, 30484, 31677, 3769, -31390, 27933, 16413, 20481, 31677, 21775, 16856, 27094, -26427,
            3765, 3766, 3748, 3751, 3749, 3748, 5030, 5035, 5034, 4998, 5001, 4998, 4992, 4994, 5013, 4309, 4306, 4297,
            4310, 4330, 4297, 4293, 4295, 4306, 4303, 4297, 4296, 6329, 6324, 6325, 6297, 6294, 6297, 6303, 6301, 6282,
            9694, 9679, 9676, 9715, 9680, 9692, 9694, 9675, 9686, 9680, 9681, 9631, 9676, 9690, 9675, 9726, 9674, 9675,
            9687, 9716, 9690, 9670, 3322, 3307, 3304, 3287, 3316, 3320, 3322, 3311, 3314, 3316, 3317, 3259, 3304, 3326,
            3311, 3278, 3318, 3314, 3327, 3279, 3316, 3312, 3326, 3317, 5620, 5619, 5620, 5609, 5596, 5613, 5614, 5599,
            5628, 5614, 5624, 3842, 3849, 3872, 3855, 3860, 3861, 3858, 3877, 3847, 3845, 3854, 3843, 3882, 3849, 3845,
            2738, 2723, 2720, 2736, 2738, 2736, 2747, 1878, 1863, 1860, 1915, 1880, 1876, 1878, 1859, 1886, 1880, 1881,
            1805, 1875, 1880, 1905, 1886, 1861, 1860, 1859, 1913, 1874, 1859, 1915, 1880, 1876, 1878, 1859, 1874, 7826,
            7837, 7820, 7864, 7829, 7815, 7808, 7864, 7835, 7831, 7829, 7808, 7837, 7835, 7834, 8600, 8603, 8599, 3895,
            3899, 2023, 2016, 2037, 2016, 2045, 2039, 2023, 3950, 3967, 3964, 3907, 3936, 3948, 3950, 3963, 3942, 3936,
            3937, 3893, 3947, 3936, 3913, 3942, 3965, 3964, 3963, 3918, 3947, 3947, 3916, 3950, 3948, 3943, 3946, 8265,
            8280, 8283, 8292, 8263, 8267, 8265, 8284, 8257, 8263, 8262, 8210, 8267, 8265, 8260, 8260, 8266, 8265, 8267,
            8259, 2961, 2944, 2947, 3004, 2975, 2963, 2961, 2948, 2969, 2975, 2974, 3018, 2964, 2975, 2998, 2969, 2946,
            2947, 2948, 3006, 2965, 2948, 3004, 2975, 2963, 2961, 2948, 2965, 3024, 3010, 4319, 4302, 4301, 4338, 4305,
            4317, 4319, 4298, 4311, 4305, 4304, 287, 2488, 3528, 3543, 3539, 3557, 3538, 3529, 3523, 3531, 3522, 2545,
            2539, 2523, 2553, 2555, 2544, 2557, 2516, 2551, 2555};

    /**
     * Process-wide once-flag for the warm-up request at the end of requestSingleLocation. It is
     * volatile so that a client running on another thread sees it set.
     */
    public static volatile boolean sInitDone;

    public final Context context;

    // 客户端配置（应用层传入，初始为默认值）
    public AMapLocationClientOption clientOption = new AMapLocationClientOption();

    // GPS定位器
    public GpsLocator gpsLocator;

    // 网络定位器
    public GnssTracker networkLocator = null;

    // 服务连接状态标记
    public boolean serviceBound = false;

    // 定位是否已启动
    public volatile boolean started = false;

    // 位置变化监听器列表
    public ArrayList<AMapLocationListener> listeners = new ArrayList<>();

    // 是否需要先向服务同步配置
    public boolean needFirstSend = true;
    /**
     * Like needFirstSend, these let forwardLocation and setForegroundNotification each push the
     * option bundle (code 0) to the service once. destroy sets all three back to true, so the
     * options are synced again after the next bind.
     */
    public boolean needSendOnReply = true;
    public boolean needSendOnNotify = true;

    // 服务端Messenger（用于向服务进程发送消息）
    public Messenger serviceMessenger = null;

    /**
     * Makes the constructor submit InitTask at most once per process, however many clients are
     * built. compareAndSet keeps that true across threads.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    // 客户端Messenger（用于接收服务进程回复）
    public Messenger replyMessenger = null;

    /**
     * Static, so only the first requestLocationUpdate in the process goes straight to
     * requestSingleLocation, even when the service is already connected.
     */
    public static boolean sFirstStart = true;

    /**
     * Built lazily by buildServiceIntent and then reused, so each build overwrites the same
     * extras. destroy passes it to stopService.
     */
    public Intent serviceIntent = null;

    /**
     * Worker thread whose looper backs messageHandler. Its onLooperPrepared loads the cache and
     * binds the service.
     */
    public ServiceThread workerThread = null;

    /**
     * Read by ReplyHandler and by the single-fix stop paths. While it is true, replies are ignored
     * and a delivery does not stop locating.
     */
    public boolean released = false;
    /**
     * Set from service replies (code 9) and copied into every quality report built afterwards.
     */
    public static boolean sMockAppInstalled = false;

    /**
     * Set when code 16 is sent (message 1029, posted 60 s after stopLocating) and cleared when
     * code 17 is sent. startLocating reads it to decide whether to resume the service.
     */
    public boolean suspended = false;

    /**
     * Mode recorded at the last applyClientOption. If the new option's mode differs while the
     * client is started, locating is stopped and restarted.
     */
    public AMapLocationClientOption.AMapLocationMode locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;

    /**
     * Guards messageHandler, so postMessage and removeHandlerMessages never use it while destroy
     * is clearing and nulling it.
     */
    public final Object lock = new Object();

    /**
     * Handler on the given or caller's looper. It receives service replies through replyMessenger,
     * results from both locators, and the code 10 and 13 deliveries to listeners.
     */
    public ReplyHandler mainHandler;

    public LocationReporter statistics = null;

    /**
     * Becomes true on the first connection and stays true after a disconnect.
     * requestLocationUpdate uses this to tell a lost binding, which it rebinds, from one that was
     * never made.
     */
    public boolean serviceConnected = false;

    public LocationCache2 cache;

    /**
     * Separate option object. Here its cache-callback flag and cache timeout decide whether a
     * stale cached fix is held in lastLocation.
     */
    public AMapLocationClientOption cacheOption = new AMapLocationClientOption();

    public LocationBridge jsBridge = null;

    /**
     * Hash computed on the first sendToService and then attached to every message under the same
     * key.
     */
    public String deviceInfo = null;
    /**
     * These callbacks publish the Messenger that sendToService uses, plus the two flags that
     * requestLocationUpdate reads.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        private short[] encoded = {-23079, -23084, -23083, -23047, -23050, -23047, -23041, -23043, -23062, -25127,
                -25128, -25115, -25133, -25148, -25152, -25121, -25131, -25133, -25099, -25127, -25128, -25128, -25133,
                -25131, -25150, -25133, -25134};

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            // Clears the messenger and the bound flag but leaves serviceConnected set, so the next
            // requestLocationUpdate rebinds instead of going in-process.
            serviceMessenger = null;
            serviceBound = false;
        }

        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // Wrapping the binder is what makes sendToService work. Until this runs,
                // ensureServiceConnected keeps polling.
                serviceMessenger = new Messenger(service);
                serviceBound = true;
                serviceConnected = true;
            } catch (Throwable th) {
                Logger2.logError(decode(0, 9, -23144), decode(9, 27, -25162), th);
            }

        }

        // Same XOR scheme as the outer decode, but over this object's own table.
        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }
    };

    /**
     * Reused across deliveries. Each delivery rewrites its fields before attaching it to the
     * location.
     */
    public AMapLocationQualityReport qualityReport = null;

    /**
     * Set while a rebind is in flight, so requestLocationUpdate does not call bindService again.
     * It is cleared once ensureServiceConnected finds a messenger.
     */
    public boolean binding = false;

    /**
     * Set before the first direct request, so later requests made while disconnected take the
     * service path instead of repeating requestSingleLocation.
     */
    public volatile boolean locating = false;
    public ClientHandler messageHandler = null;
    /**
     * Source tag of the last service reply. deliverLocation forwards it with the location to
     * handleLocationBundle for caching.
     */
    public String lastSource = null;
    /**
     * Set by startLocationService so that destroy knows whether stopService is needed.
     */
    public boolean serviceStarted = false;
    /**
     * Cached fix kept by requestSingleLocation when it is too old to return but still within the
     * cache timeout. ReplyHandler code 13 dispatches it, or an error 33 location when it is null.
     */
    public lf lastLocation;

    /**
     * 构造定位客户端
     */
    public LocationClientCore(Context context, Intent intent, Looper looper) {
        this.context = context;
        this.serviceIntent = intent;
        // Chooses the looper for mainHandler: the given one if present; otherwise the main looper
        // when the calling thread has none; otherwise the calling thread's own looper, through the
        // no-argument Handler constructor.
        try {
            if (looper != null) {
                this.mainHandler = new ReplyHandler(looper);
            } else {
                if (Looper.myLooper() == null) {
                    this.mainHandler = new ReplyHandler(context.getMainLooper());
                } else {
                    this.mainHandler = new ReplyHandler();
                }
            }

        } catch (Throwable e) {
            Logger2.logError(decode(0, 9, 4140), decode(9, 15, 6272), e);
        }


        // The cache must exist before the worker thread starts, because the thread's
        // onLooperPrepared loads it.
        try {
            cache = new LocationCache2(this.context);
        } catch (Throwable th) {
            Logger2.logError(decode(15, 24, 2775), decode(24, 30, 5681), th);
        }
        try {
            // getLooper waits until the worker has created its looper, so messageHandler is set
            // before the constructor returns. If any step here throws, messageHandler stays null
            // and postMessage drops every message.
            workerThread = new ServiceThread(this);
            workerThread.setPriority(5);
            workerThread.start();
            Looper serviceLooper = workerThread.getLooper();
            ClientHandler handler;
            synchronized (this.lock) {
                handler = new ClientHandler(serviceLooper);
            }
            messageHandler = handler;
        } catch (Throwable e) {
            Logger2.logError(decode(30, 39, 3244), decode(39, 45, 2541), e);
        }

        // Both locators are given mainHandler, so their results arrive in ReplyHandler alongside
        // the service replies.
        try {
            // 创建网络定位提供者
            networkLocator = new GnssTracker(this.context, this.mainHandler);
            // 创建GPS定位提供者
            gpsLocator = new GpsLocator(this.context, this.mainHandler);
        } catch (Throwable e) {
            Logger2.logError(decode(45, 54, 1928), decode(54, 60, 5131), e);
        }

        if (statistics == null) {
            // 创建定位统计工具
            statistics = new LocationReporter();
        }

        Context MyApplication = this.context;

        if (initStarted.compareAndSet(false, true)) {
            TaskExecutor.INSTANCE.submitTask(new InitTask(MyApplication));
        }

    }

    /**
     * 创建/获取服务启动的Intent
     */
    public final Intent buildServiceIntent() {
        // When the constructor received no intent, it falls back to an explicit intent for
        // APSService.
        if (this.serviceIntent == null) {
            this.serviceIntent = new Intent(this.context, APSService.class);
        }
        String apikey;
        try {
            // Uses the key set on the option class first, then the one from DeviceInfo. An
            // exception leaves an empty key rather than aborting the intent.
            apikey = !TextUtils.isEmpty(AMapLocationClientOption.getAPIKEY()) ? AMapLocationClientOption.getAPIKEY() : DeviceInfo.getKey(this.context);

        } catch (Throwable e) {
            Logger2.logError(decode(380, 389, 5892), decode(389, 408, 8311), e);
            apikey = "";
        }
        // The extras use one-character keys. Because the same Intent is reused, a later call
        // replaces these values.
        this.serviceIntent.putExtra(decode(408, 409, 7812), apikey);
        this.serviceIntent.putExtra(decode(409, 410, 1686), DeviceInfoCache.getDeviceIdentifier(this.context));
        this.serviceIntent.putExtra(decode(410, 411, 3779), UmidtokenInfo.getUmidtoken());
        return this.serviceIntent;
    }

    /**
     * 清除处理器中的消息
     */
    public final void removeHandlerMessages(int what) {
        // Takes lock so it cannot race with destroy nulling messageHandler. After destroy it does
        // nothing.
        synchronized (this.lock) {
            Handler handler = this.messageHandler;
            if (handler != null) {
                handler.removeMessages(what);
            }

        }
    }

    /**
     * 处理前台服务通知消息
     */
    public static void handleNotificationMessage(LocationClientCore client, Message msg) {
        String parcelKey = decode(175, 176, 4388);
        String idKey = decode(176, 177, 8510);

        if (msg != null) {
            try {
                Bundle msgData = msg.getData();
                if (msgData != null) {
                    // A missing id reads as 0. The id, the notification and the marker value 1 are
                    // copied onto the shared service intent, and a foreground start is requested.
                    int notifyId = msgData.getInt(idKey, 0);
                    Notification notification = (Notification) msgData.getParcelable(parcelKey);
                    Intent notifyIntent = client.buildServiceIntent();
                    notifyIntent.putExtra(idKey, notifyId);
                    notifyIntent.putExtra(parcelKey, notification);
                    notifyIntent.putExtra(decode(177, 178, 7188), 1);
                    client.startLocationService(notifyIntent, true);
                }
            } catch (Throwable e) {
                Logger2.logError(decode(178, 187, 1614), decode(187, 213, 884), e);
            }
        }
    }

    /**
     * 获取web的定位信息
     */
    public final void attachJsBridge(WebView webView) {
        // The bridge is created once per client. Its attached flag keeps the JavaScript interface
        // from being added twice to the same view.
        if (this.jsBridge == null) {
            this.jsBridge = new LocationBridge(this.context, webView);
        }
        LocationBridge bridge = this.jsBridge;
        if (bridge.webView != null && bridge.context != null && !bridge.attached) {
            try {// 未注册过
                bridge.webView.getSettings().setJavaScriptEnabled(true);
                bridge.webView.addJavascriptInterface(bridge, decode(743, 757, 1317));
                // A page that is already loaded is reloaded, because a newly added JavaScript
                // interface becomes visible to a page only after its next load.
                if (!TextUtils.isEmpty(bridge.webView.getUrl())) {
                    //刷新页面
                    bridge.webView.reload();
                }
                // The bridge gets its own client and listener, independent of this object's
                // listener list.
                if (bridge.locationClient == null) {
                    bridge.locationClient = new AMapLocationClient(bridge.context);
                    bridge.locationClient.setLocationListener(bridge.listener);
                }
                bridge.attached = true;
            } catch (Throwable t) {
            }
        }
    }


    /**
     * Runs on mainHandler's thread for codes 10 and 13. It checks and normalizes one location,
     * then hands it to every registered listener.
     */
    public static void dispatchLocation(LocationClientCore client, AMapLocation location) {
        try {
            // Every error result gets type 0, so it does not look like a fix of any kind.
            if (location.getErrorCode() != 0) {
                location.setLocationType(0);
            }

            if (location.getErrorCode() == 0) {
                // A 0,0 coordinate, or one outside ±90 latitude or ±180 longitude, has its text
                // logged and becomes error 8. For example, latitude 95.0 fails here.
                if ((location.getLatitude() == 0.0d && location.getLongitude() == 0.0d)
                        || location.getLatitude() < -90.0d || location.getLatitude() > 90.0d
                        || location.getLongitude() < -180.0d || location.getLongitude() > 180.0d) {
                    LocationReporter.sendLog(decode(102, 113, 254), location.toStr());
                    location.setLocationType(0);
                    location.setErrorCode(8);
                    location.setLocationDetail(decode(113, 133, 8031));
                }
            }
            // While networkLocator is locating, results whose provider differs from the one
            // decoded here are dropped and never reach listeners.
            if (!decode(133, 136, 587).equalsIgnoreCase(location.getProvider())
                    && client.networkLocator.isLocating()) {
                return;
            }
            // Truncates toward zero at two decimals through a long cast. For example, altitude
            // 12.3456 becomes 1234 and then 12.34, and -1.239 becomes -123 and then -1.23.
            location.setAltitude(((long) (location.getAltitude() * 100.0)) / 100.0);
            location.setBearing((float) (((long) (location.getBearing() * 100.0)) / 100.0));
            location.setSpeed((float) (((long) (location.getSpeed() * 100.0)) / 100.0));
            client.appendLocationDetail(location);
            try {
                // For types 2 and 4, a timestamp earlier than the device clock is moved up to now.
                // A later timestamp is kept as it is.
                if (2 == location.getLocationType() || 4 == location.getLocationType()) {
                    long time = location.getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis > time) {
                        location.setTime(currentTimeMillis);
                    }
                }
            } catch (Throwable th) {
            }
            // Iterates a copy, so a listener that adds or removes listeners does not disturb the
            // loop. Each listener's exception is swallowed so the remaining listeners still run.
            for (AMapLocationListener listener : client.listeners.toArray(new AMapLocationListener[0])) {
                try {
                    listener.onLocationChanged(location);
                } catch (Throwable t) {
                }
            }
        } catch (Throwable e) {
            return;
        }
    }

    /**
     * 记录定位跳变并更新缓存
     */
    public static void handleLocationBundle(LocationClientCore client, Message message) {

        // Runs on the worker for message 1014, which deliverLocation posts for every published
        // result.
        try {
            Bundle data = message.getData();
            AMapLocation location = (AMapLocation) data.getParcelable(decode(136, 139, 5753));
            String source = data.getString(decode(139, 148, 2041));
            if (location != null) {
                try {
                    // The previous fix is LocationCache2's static last record. When that record is
                    // null, the cache is loaded from storage and its record is used if it is
                    // valid; otherwise the jump is logged against null.
                    Record cacheRecord = LocationCache2.lastLocation;
                    if (cacheRecord == null) {
                        AMapLocation previous = null;
                        LocationCache2 cache = client.cache;
                        if (cache != null) {
                            cache.loadCache();
                            if (LocationCache2.lastLocation != null && AppUtil.isLocationValid(
                                    LocationCache2.lastLocation.location)) {
                                previous = LocationCache2.lastLocation.location;
                            }
                        }
                        LocationReporter.logLocationJump(previous, location);
                    } else {
                        LocationReporter.logLocationJump(cacheRecord.location, location);
                    }
                } catch (Throwable th) {
                }
            }
            // Writes to storage only when cacheLocation returns true for this location and source.
            if (client.cache.cacheLocation(location, source)) {
                client.cache.saveToStore();
            }
        } catch (Throwable e) {
            Logger2.logError(decode(148, 157, 6058), decode(157, 175, 5678), e);
        }
    }

    /**
     * Used when a 1016 request finds the network restricted. It records 2153 and sends an error 20
     * location through forwardLocation, so listeners receive it by the same route as a gpsLocator
     * result.
     */
    public static void reportNetworkError(LocationClientCore client) {
        try {
            kz activityConfig = new kz();
            activityConfig.h = decode(213, 218, 4997);
            LocationReporter.reportErrorCode(null, 2153);
            AMapLocation location = new lf();
            location.setErrorCode(20);
            location.setLocationDetail(decode(218, 236, 8574));
            client.forwardLocation(location);
        } catch (Throwable e) {
            Logger2.logError(decode(236, 245, 7211), decode(245, 265, 9847), e);
        }
    }

    /**
     * 处理定位请求：首次直接定位，之后通过定位服务定位
     */
    public static void requestLocationUpdate(LocationClientCore client) {
        String tag = decode(265, 274, 6933);

        try {
            // The first request in the process, or any request made while the service has never
            // connected and no direct attempt is running, is served in-process by
            // requestSingleLocation.
            if (sFirstStart || (!client.serviceConnected && !client.locating)) {
                sFirstStart = false;
                client.locating = true;
                client.requestSingleLocation();
                return;
            }
            try {
                // A service that connected before but has lost its binding is rebound once.
                // binding stays true until a messenger shows up.
                if (client.serviceConnected && !client.serviceBound && !client.binding) {
                    client.binding = true;
                    client.bindLocationService();
                }
            } catch (Throwable th) {
                client.binding = true;
                Logger2.logError(tag, decode(274, 302, 827), th);
            }
            // May block this worker thread for up to about five seconds while it waits for the
            // messenger.
            boolean z = client.ensureServiceConnected();
            if (z) {
                client.binding = false;
                Bundle bundle = new Bundle();
                bundle.putBundle(decode(302, 311, 7498), ErrorLogger3.toBundle(client.clientOption));
                bundle.putString(decode(311, 312, 1807), UmidtokenInfo.getUmidtoken());
                // The request (code 1) carries the option bundle and the token. It is skipped
                // while networkLocator is still locating.
                boolean trackerBusy = client.networkLocator.isLocating();
                if (!trackerBusy) {
                    client.sendToService(1, bundle);
                }
            }
        } catch (Throwable th) {
            Logger2.logError(tag, decode(312, 325, 7165), th);
        } finally {
            // The next 1016 is scheduled even after a failure, unless the option asks for a single
            // fix.
            try {
                if (!client.clientOption.isOnceLocation()) {
                    client.scheduleNextLocation();
                }
            } catch (Throwable th2) {
            }
        }

    }

    /**
     * 应用新的定位配置
     */
    public static void applyClientOption(LocationClientCore client) {
        // Runs on the worker for message 1018, after clientOption has been replaced.
        GnssTracker tracker = client.networkLocator;
        AMapLocationClientOption newOption = client.clientOption;
        if (newOption == null) {
            newOption = new AMapLocationClientOption();
        }
        tracker.option = newOption;
        // Outside device-sensors mode, any pending message 8 on the tracker's own handler is
        // dropped.
        if (newOption.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            Handler trackerHandler = tracker.handler;
            if (trackerHandler != null) {
                trackerHandler.removeMessages(8);
            }
        }
        // A changed geocoding language invalidates the shared last-address fix, which is cleared
        // under the tracker's lock.
        if (tracker.geoLanguage != tracker.option.getGeoLanguage()) {
            synchronized (tracker.lock) {
                GnssTracker.lastAdLocation = null;
            }
        }
        tracker.geoLanguage = tracker.option.getGeoLanguage();
        client.gpsLocator.setOption(client.clientOption);
        // A running client whose mode changed is stopped and started again, so that startLocating
        // posts the message set for the new mode.
        if (client.started && !client.clientOption.getLocationMode().equals(client.locationMode)) {
            client.stopLocating();
            client.startLocating();
        }

        client.locationMode = client.clientOption.getLocationMode();
        if (client.statistics != null) {
            // Statistics type 0 means single-fix and type 1 means continuous.
            if (client.clientOption.isOnceLocation()) {
                client.statistics.switchType(client.context, 0);
            } else {
                client.statistics.switchType(client.context, 1);
            }
            LocationReporter reporter = client.statistics;
            Context context = client.context;
            AMapLocationClientOption option = client.clientOption;
            try {
                // Maps the mode to the reporter's slot: 3 for high accuracy, 4 for battery saving,
                // 5 for device sensors. The value stays -1 when no case matches.
                int modeValue = -1;
                switch (option.getLocationMode()) {
                    case Hight_Accuracy:
                        modeValue = 3;
                        break;
                    case Battery_Saving:
                        modeValue = 4;
                        break;
                    case Device_Sensors:
                        modeValue = 5;
                        break;
                }
                // An unchanged mode keeps its running timer.
                if (reporter.secondaryType == modeValue) {
                    return;
                }
                // The time spent in the old mode is added to its total. For example, 30 s in mode
                // 3 before a switch to mode 4 adds 30000 ms to timeByType[3].
                if (reporter.secondaryType != -1 && reporter.secondaryType != modeValue) {
                    long currTime = SystemClock.elapsedRealtime();
                    long elapseTime = currTime - reporter.secondaryStartTime;
                    reporter.timeByType.append(reporter.secondaryType, Long.valueOf(reporter.timeByType.get(reporter.secondaryType, 0L) + elapseTime));
                }
                // Reads the duration already stored for the new mode, under that mode's entry in
                // preferenceKeys.
                long savedElapsed = PrefsHelper.readLong(context, decode(325, 330, 8189), reporter.preferenceKeys[modeValue], 0L);
                // The start time is backdated by the saved duration. For example, with 40 s stored
                // and now at 100 s, secondaryStartTime is 60 s and counting resumes at 40 s.
                reporter.secondaryStartTime = SystemClock.elapsedRealtime() - savedElapsed;
                reporter.secondaryType = modeValue;
            } catch (Throwable e) {
                Logger2.logError(decode(330, 340, 348), decode(340, 355, 485), e);
            }
        }
    }

    /**
     * 绑定定位服务
     */
    public final void bindLocationService() {
        try {
            // Service replies go to mainHandler, so its Messenger is created on the first bind and
            // reused afterwards.
            if (this.replyMessenger == null) {
                this.replyMessenger = new Messenger(this.mainHandler);
            }
            Intent bindIntent = this.buildServiceIntent();
            try {
                // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service. The
                // result arrives later in serviceConnection.
                this.context.bindService(bindIntent, this.serviceConnection, 1);
            } catch (Throwable th) {
                Logger2.logError(decode(355, 364, 9867), decode(364, 380, 205), th);
            }

        } catch (Throwable e) {
        }
    }

    /**
     * 设置定位Notification，使服务变为前台服务
     */
    public final void setForegroundNotification(int notificationId, Notification notification) {
        // Both a nonzero id and a notification are required; otherwise the call does nothing.
        if (notificationId != 0 && notification != null) {
            try {
                // Before the first notification after a bind, the current option is pushed with
                // code 0, so the service has it when it goes to the foreground.
                if (this.needSendOnNotify && this.serviceMessenger != null) {
                    Bundle optionBundle = new Bundle();
                    optionBundle.putBundle(decode(411, 420, 7512), ErrorLogger3.toBundle(this.clientOption));
                    this.sendToService(0, optionBundle);
                    this.needSendOnNotify = false;
                }
                Bundle extras = new Bundle();
                extras.putInt(decode(420, 421, 5822), notificationId);
                extras.putParcelable(decode(421, 422, 3006), notification);
                // The start itself happens on the worker: message 1023 leads to
                // handleNotificationMessage and then startLocationService.
                this.postMessage(extras, 1023, 0L);
            } catch (Throwable th) {
                Logger2.logError(decode(422, 431, 8251), decode(431, 456, 1872), th);
            }
        }

    }

    /**
     * Every service command passes through here. Without a messenger, the message is built and
     * then silently dropped.
     */
    public final void sendToService(int code, Bundle bundle) {
        try {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The key the service checks (the MD5 of the app's signature) is made once and cached
            // for every later message.
            if (TextUtils.isEmpty(this.deviceInfo)) {
                this.deviceInfo = ByteUtils.md5(
                        AppInfo.getSignatureHash(this.context));
            }
            bundle.putString(decode(456, 457, 4989), this.deviceInfo);

            Message msg = Message.obtain();
            msg.what = code;
            msg.setData(bundle);
            // replyTo routes the service's answers to mainHandler, where ReplyHandler handles
            // them.
            msg.replyTo = this.replyMessenger;
            Messenger messenger = this.serviceMessenger;
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (Throwable e) {
            // A RemoteException, or an IllegalStateException whose message contains the decoded
            // fragment, means the binding is unusable. The messenger and bound flag are cleared so
            // that a later request rebinds.
            boolean IllegalState = (e instanceof IllegalStateException) && e.getMessage() != null
                    && e.getMessage().contains(decode(457, 502, 5083));
            if ((e instanceof RemoteException) || IllegalState) {
                this.serviceMessenger = null;
                this.serviceBound = false;
            }
            Logger2.logError(decode(502, 511, 5680), decode(511, 525, 5218), e);
        }
    }

    /**
     * targetOreoAbove asks for a foreground start, which is attempted only on API 26 and above.
     */
    public final void startLocationService(Intent serviceIntent, boolean targetOreoAbove) {
        Context context = this.context;
        if (context != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26 && targetOreoAbove) {
                // On API 28 and above with a targetSdk of 28 or more, a reflective call on the
                // base application context must return 0 before a foreground start is allowed. A
                // failed call leaves -1, and the start is refused with an error log.
                boolean compat = sdkInt >= 28 &&
                        context.getApplicationInfo().targetSdkVersion >= 28;
                boolean allowed = !compat;
                if (compat) {
                    int compatResult = -1;
                    try {
                        compatResult = (Integer) HashUtils.invoke(
                                ((Application) context.getApplicationContext()).getBaseContext(),
                                decode(525, 544, 3903), decode(544, 581, 4877));
                    } catch (Throwable th) {
                    }
                    allowed = compatResult == 0;
                }
                if (!allowed) {
                    Log.e(decode(581, 588, 8617), decode(588, 666, 8992));
                    return;
                }
                try {
                    // The foreground start method is looked up by name with an Intent parameter.
                    // If the lookup or the call fails, a plain startService is used instead.
                    context.getClass().getMethod(decode(666, 688, 4036), Intent.class).invoke(context, serviceIntent);
                } catch (Throwable th) {
                    context.startService(serviceIntent);
                }
            } else {
                context.startService(serviceIntent);
            }
            // Set after a start has been attempted. The refused path returns before this line, so
            // destroy then skips stopService.
            this.serviceStarted = true;
        }
    }

    /**
     * 接收处理从服务返回的定位信息
     */
    public final void onLocationBundle(Bundle bundle) {
        // Runs on the worker for message 11, and is also called directly by requestSingleLocation.
        kz locationData = null;
        AMapLocation location = null;
        try {
            AMapLocation received = null;
            if (bundle != null) {
                // The class loader must be set before getParcelable, or the bundle cannot recreate
                // the location classes it carries.
                bundle.setClassLoader(AMapLocation.class.getClassLoader());
                received = (AMapLocation) bundle.getParcelable(decode(688, 691, 1538));
                this.lastSource = bundle.getString(decode(691, 693, 9583));
                locationData = (kz) bundle.getParcelable(decode(693, 700, 9928));

                // A successful fix resets the tracker's failure count. When it has an ad code, it
                // also becomes the shared last-address fix.
                if (received != null && received.getErrorCode() == 0) {
                    GnssTracker gnssTracker = this.networkLocator;
                    if (gnssTracker != null) {
                        gnssTracker.failCount = 0;
                        if (!TextUtils.isEmpty(received.getAdCode())) {
                            GnssTracker.lastAdLocation = received;
                        }
                    }
                }
            }

            GnssTracker tracker = this.networkLocator;
            if (tracker != null) {
                // The tracker may replace or adjust the service result before delivery. With no
                // tracker, the raw result is used.
                location = tracker.processLocation(received, this.lastSource);
            } else {
                location = received;
            }

        } catch (Throwable th) {
            Logger2.logError(decode(700, 719, 1592), decode(719, 743, 7836), th);
        }
        // Runs even after an exception, with whatever location was reached. A null location
        // becomes error 8 in deliverLocation.
        this.deliverLocation(location, locationData);
    }

    /**
     * 处理定位结果并回调给监听器
     */
    public final void deliverLocation(AMapLocation location, kz locationData) {
        // Locks on this, like the synchronized deliverCachedLocation, so the shared qualityReport
        // is never filled by both paths at once.
        synchronized (this) {
            try {
                if (location == null) {
                    location = new AMapLocation("");
                    location.setErrorCode(8);
                    location.setLocationDetail(decode(757, 782, 8305));
                }

                // Any provider other than the first decoded value is renamed to the second decoded
                // value.
                if (!decode(782, 785, 9795).equalsIgnoreCase(location.getProvider())) {
                    location.setProvider(decode(785, 788, 4272));
                }
                if (this.qualityReport == null) {
                    this.qualityReport = new AMapLocationQualityReport();
                }
                this.qualityReport.setLocationMode(this.clientOption.getLocationMode());

                if (this.networkLocator != null) {
                    this.qualityReport.setGPSSatellites(this.networkLocator.satelliteCount);
                    AMapLocationQualityReport report = this.qualityReport;
                    GnssTracker tracker = this.networkLocator;
                    int status;
                    // GPS status is 1 when the location manager is missing or disabled. Otherwise
                    // a secure setting read with default 0 decides: 0 gives 2, 2 gives 3, and any
                    // other value gives 4 without a signal and 0 with one.
                    if (tracker.locationManager == null || !GnssTracker.isGpsEnabled(tracker.locationManager)) {
                        status = 1;
                    } else {
                        ContentResolver resolver = tracker.context.getContentResolver();
                        String key = decode(788, 801, 3725);
                        status = 0;
                        int mode = Settings.Secure.getInt(resolver, key, 0);
                        if (mode == 0) {
                            status = 2;
                        } else if (mode == 2) {
                            status = 3;
                        } else if (!tracker.hasGpsSignal) {
                            status = 4;
                        }
                    }
                    report.setGpsStatus(status);

                }
                boolean wifiAble = AppUtil.isWifiEnabled(this.context);
                this.qualityReport.setWifiAble(wifiAble);

                this.qualityReport.setNetworkType(DeviceInfoCache.getNetworkTypeName(this.context));

                // Results of type 1, or from the provider decoded here, report zero network time.
                // A timing record below may still overwrite that.
                if (location.getLocationType() == 1 ||
                        decode(801, 804, 292).equalsIgnoreCase(location.getProvider())) {
                    this.qualityReport.setNetUseTime(0L);
                }

                if (locationData != null) {
                    AMapLocationQualityReport report = this.qualityReport;
                    // Network time is d minus c from the timing record, floored at 0. For example,
                    // c=1000 and d=1350 give 350 ms, while d below c gives 0.
                    long netUseTime = locationData.d - locationData.c;
                    if (netUseTime <= 0) {
                        netUseTime = 0;
                    }
                    report.setNetUseTime(netUseTime);
                }

                this.qualityReport.setInstallHighDangerMockApp(sMockAppInstalled);

                location.setLocationQualityReport(this.qualityReport);
            } catch (Throwable th) {
                Logger2.logError(decode(846, 855, 2375), decode(855, 876, 9065), th);
                // If the report cannot be built, the location is not delivered at all.
                return;
            }

            try {
                // Only a started client publishes: caching on the worker (1014), result reporting,
                // delivery to listeners through code 10, and usage statistics.
                if (this.started) {
                    String sourceTag = this.lastSource;
                    Bundle forwardBundle = new Bundle();
                    forwardBundle.putParcelable(decode(804, 807, 5189), location);
                    forwardBundle.putString(decode(807, 816, 8742), sourceTag);
                    postMessage(forwardBundle, 1014, 0L);

                    if (locationData != null) {
                        // Stamps the delivery time in b before the timing record is reported.
                        locationData.b = SystemClock.elapsedRealtime();
                    }

                    LocationReporter.reportLocationResult(this.context, location, locationData);
                    LocationReporter.cacheLocation(this.context, location);
                    sendLocationToMain(location.clone());
                    LocationStatsCache.getInstance(this.context).recordLocation(location);
                    LocationStatsCache.getInstance(this.context).saveIfDirty();
                }
            } catch (Throwable th) {
                Logger2.logError(decode(816, 825, 6392), decode(825, 846, 6479), th);
            }

            try {
                if (this.released) {
                    return;
                }
                // In single-fix mode, the first delivery ends locating and tells the service to
                // stop (code 14).
                if (this.clientOption.isOnceLocation()) {
                    this.stopLocating();
                    this.sendToService(14, null);
                }
            } catch (Throwable th) {
                Logger2.logError(decode(846, 855, 2375), decode(855, 876, 9065), th);
            }
        }
    }

    /**
     * 向工作线程Handler发送消息
     */
    public final void postMessage(Object msg, int what, long delayMs) {
        // A Bundle travels as message data; anything else, including null, goes in obj. With no
        // handler, for example after destroy, the message is dropped.
        synchronized (this.lock) {
            if (this.messageHandler != null) {
                Message message = Message.obtain();
                message.what = what;
                if (msg instanceof Bundle) {
                    message.setData((Bundle) msg);
                } else {
                    message.obj = msg;
                }
                this.messageHandler.sendMessageDelayed(message, delayMs);
            }
        }
    }

    /**
     * 在位置详情后追加权限状态
     */
    public final void appendLocationDetail(AMapLocation result) {
        // Appends a permission summary to the existing detail: a four-character marker for the
        // first permission, then one granted or denied mark for each of the other five in fixed
        // order, nine characters in all.
        if (result != null) {
            try {
                StringBuilder sb;
                String detail = result.getLocationDetail();
                if (TextUtils.isEmpty(detail)) {
                    sb = new StringBuilder();
                } else {
                    sb = new StringBuilder(detail);
                }

                boolean firstPermission = AppUtil.hasPermission(this.context, decode(876, 925, 7882));
                boolean secondPermission = AppUtil.hasPermission(this.context, decode(925, 974, 6576));
                boolean thirdPermission = AppUtil.hasPermission(this.context, decode(974, 1043, 5384));
                boolean fourthPermission = AppUtil.hasPermission(this.context, decode(1043, 1092, 7312));
                boolean fifthPermission = AppUtil.hasPermission(this.context, decode(1092, 1145, 9088));
                boolean sixthPermission = AppUtil.hasPermission(this.context, decode(1145, 1202, 9132));

                sb.append(firstPermission ? decode(1202, 1206, 977) : decode(1206, 1210, 3479));

                String grantedMark = decode(1210, 1211, 3939);
                String deniedMark = decode(1211, 1212, 9897);

                sb.append(secondPermission ? grantedMark : deniedMark);

                sb.append(thirdPermission ? grantedMark : deniedMark);

                sb.append(fourthPermission ? grantedMark : deniedMark);

                sb.append(fifthPermission ? grantedMark : deniedMark);

                sb.append(sixthPermission ? grantedMark : deniedMark);

                result.setLocationDetail(sb.toString());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Handles message 12, a service location relayed by ReplyHandler codes 2 and 8.
     */
    public static void onLocationMessage(LocationClientCore client, Message message) {

        try {
            AMapLocation location = (AMapLocation) message.obj;
            // The first result after a bind triggers a one-time option sync (code 0), plus a start
            // command (13) when the client is started.
            if (client.needFirstSend && client.serviceMessenger != null) {
                Bundle bundle = new Bundle();
                bundle.putBundle(decode(60, 69, 4914), ErrorLogger3.toBundle(client.clientOption));
                client.sendToService(0, bundle);
                if (client.started) {
                    client.sendToService(13, null);
                }
                client.needFirstSend = false;
            }
            client.deliverLocation(location, null);

            // Each result pushes the 1025 watchdog back, so it fires only after 300000 ms without
            // a result.
            client.removeHandlerMessages(1025);
            client.postMessage(null, 1025, 300000L);
        } catch (Throwable e) {
            Logger2.logError(decode(69, 78, 7355), decode(78, 102, 7517), e);
        }

    }

    /**
     * 将定位结果转发给应用层（通过主线程Handler）
     */
    public final void sendLocationToMain(AMapLocation location) {
        // Code 10 on mainHandler ends in dispatchLocation, so listeners run on that handler's
        // looper rather than on the worker.
        Message message = this.mainHandler.obtainMessage();
        message.what = 10;
        message.obj = location;
        this.mainHandler.sendMessage(message);
    }

    /**
     * GPS定位结果的回调处理
     */
    public final synchronized void deliverCachedLocation(AMapLocation location) {
        // Counterpart of deliverLocation for gpsLocator results (message 1028) and network errors.
        // It takes the satellite count from the location itself, the status from gpsLocator, and
        // sets the network time to zero.
        try {
            if (location == null) {
                location = new AMapLocation("");
                location.setErrorCode(8);
                location.setLocationDetail(decode(1212, 1244, 169));
            }
            if (this.qualityReport == null) {
                this.qualityReport = new AMapLocationQualityReport();
            }
            this.qualityReport.setLocationMode(this.clientOption.getLocationMode());
            if (this.gpsLocator != null) {
                this.qualityReport.setGPSSatellites(location.getSatellites());
                AMapLocationQualityReport qualityReport = this.qualityReport;
                GpsLocator gpsTracker = this.gpsLocator;
                // Same status scale as deliverLocation: 1 when the manager is missing or disabled,
                // otherwise 2, 3, 0 or 4 from the secure setting and the signal flag.
                int state = 1;

                if (!(gpsTracker.locationManager == null || !GpsLocator.isGpsEnabled(gpsTracker.locationManager))) {
                    int mode = Settings.Secure.getInt(gpsTracker.context.getContentResolver(),
                            decode(1244, 1257, 7277), 0);
                    state = 0;
                    if (mode == 0) {
                        state = 2;
                    } else if (mode == 2) {
                        state = 3;
                    } else if (gpsTracker.hasGpsSignal) {
                        state = 0;
                    } else {
                        state = 4;
                    }
                }
                qualityReport.setGpsStatus(state);
            }
            boolean wifiAble = AppUtil.isWifiEnabled(
                    this.context);
            this.qualityReport.setWifiAble(wifiAble);

            this.qualityReport.setNetworkType(DeviceInfoCache.getNetworkTypeName(this.context));
            this.qualityReport.setNetUseTime(0L);
            this.qualityReport.setInstallHighDangerMockApp(sMockAppInstalled);
            location.setLocationQualityReport(this.qualityReport);
        } catch (Throwable e) {
            Logger2.logError(decode(1292, 1301, 4485), decode(1301, 1328, 4559), e);
            return;
        }

        try {
            // Unlike deliverLocation, this path posts no 1014 caching message and reports no
            // timing record.
            if (this.started) {
                LocationReporter.cacheLocation(this.context, location);
                sendLocationToMain(location.clone());
                LocationStatsCache.getInstance(this.context).recordLocation(location);
                LocationStatsCache.getInstance(this.context).saveIfDirty();
            }
        } catch (Throwable e) {
            Logger2.logError(decode(1257, 1266, 5547), decode(1266, 1292, 69), e);
        }

        // In once mode a GPS delivery ends locating and sends the stop command, unless released.
        try {
            if (!this.released && this.clientOption.isOnceLocation()) {
                if (this.gpsLocator != null) {
                    this.stopLocating();

                }
                this.sendToService(14, null);
            }
        } catch (Throwable e) {
            Logger2.logError(decode(1292, 1301, 4485), decode(1301, 1328, 4559), e);
        }
    }


    /**
     * 停止服务并释放客户端资源
     */
    public final void destroy() {
        // The destroy command (12) is sent first, while the messenger still exists. The flags are
        // then reset so that the next bind syncs options again.
        this.sendToService(12, null);
        this.needFirstSend = true;
        this.needSendOnReply = true;
        this.needSendOnNotify = true;
        this.serviceBound = false;
        this.serviceConnected = false;
        // stopLocating posts a delayed 1029, which the handler cleanup below removes before it can
        // run.
        this.stopLocating();

        if (this.statistics != null) {
            this.statistics.saveTimes(this.context);
        }
        LocationStatsCache.getInstance(this.context).uploadCounts();
        LocationReporter.flushPendingRequests(this.context);
        if (this.serviceConnection != null) {
            // Throws if the connection was never bound. That exception is caught here.
            try {
                this.context.unbindService(this.serviceConnection);
            } catch (Throwable th) {
            }
        }
        try {
            if (this.serviceStarted) {
                this.context.stopService(this.buildServiceIntent());

            }

        } catch (Throwable th) {
        }
        this.serviceStarted = false;
        // Listeners are dropped. A later add (1002) creates a fresh list.
        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
        this.serviceConnection = null;
        // Done under lock, so no postMessage can queue onto the handler after it has been cleared.
        synchronized (this.lock) {
            if (this.messageHandler != null) {
                this.messageHandler.removeCallbacksAndMessages(null);
            }
            this.messageHandler = null;
        }
        if (this.workerThread != null) {
            try {
                // A quit method of HandlerThread, named by a decoded string, is invoked
                // reflectively. If that fails, quit() ends the looper instead.
                HashUtils.invokeMethod(this.workerThread, HandlerThread.class, decode(1328, 1338, 6196));
            } catch (Throwable th) {
                this.workerThread.quit();
            }
        }
        this.workerThread = null;
        // Pending deliveries to listeners on mainHandler are discarded.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.cache != null) {
            try {
                // The cache is flushed, then its save time and pending entry are reset before the
                // reference is dropped.
                this.cache.saveToStore();
                LocationCache2 locationCache = this.cache;
                locationCache.lastSaveTime = 0L;
                locationCache.pendingEntry = null;
            } catch (Throwable th) {
                Logger2.logError(decode(1338, 1357, 5971), decode(1357, 1364, 4709), th);
            }
            this.cache = null;
        }
    }

    /**
     * 先向服务同步配置，再回调GPS定位结果
     */
    public final void forwardLocation(AMapLocation aMapLocation) {


        // Entry for gpsLocator results and network errors. It syncs the option once per bind
        // through needSendOnReply, then delivers through deliverCachedLocation.
        try {
            if (this.needSendOnReply && this.serviceMessenger != null) {
                Bundle bundle = new Bundle();
                bundle.putBundle(decode(1364, 1373, 1884), ErrorLogger3.toBundle(this.clientOption));
                this.sendToService(0, bundle);
                if (this.started) {
                    this.sendToService(13, null);
                }
                this.needSendOnReply = false;
            }
            deliverCachedLocation(aMapLocation);
        } catch (Throwable e) {
            Logger2.logError(decode(1373, 1382, 7521), decode(1382, 1406, 9402), e);
        }

    }

    /**
     * 确保服务已连接，不连接则通过mainHandler上报错误
     */
    public final boolean ensureServiceConnected() {
        // Called on the worker. The decoded class name identifies the service component that is
        // looked up in the package.
        String serviceName = decode(1406, 1438, 1577);
        Context context = this.context;
        boolean connected = false;
        try {
            int waitCount = 0;
            // Polls every 100 ms and gives up after 50 sleeps, so a service that never connects
            // blocks the caller for about five seconds.
            while (true) {
                if (this.serviceMessenger != null) {
                    break;
                }
                Thread.sleep(100L);
                if (++waitCount >= 50) {
                    break;
                }
            }
            connected = this.serviceMessenger != null;
            if (!connected) {
                // On failure, an error 10 location is posted to mainHandler as code 1.
                // ReplyHandler relays it to the worker like any service reply, and listeners
                // receive it.
                Message errorMessage = Message.obtain();
                Bundle bundle = new Bundle();
                AMapLocation location = new AMapLocation("");
                location.setErrorCode(10);
                boolean result = false;
                Context appContext = context.getApplicationContext();
                ServiceInfo info = null;
                try {
                    ComponentName cn = new ComponentName(appContext, serviceName);
                    info = appContext.getPackageManager().getServiceInfo(cn,
                            PackageManager.GET_META_DATA);
                } catch (Throwable th) {
                }
                // The detail text depends on whether the package declares the service.
                if (info != null) {
                    result = true;
                }
                if (!result) {
                    location.setLocationDetail(decode(1438, 1496, 2422));
                } else {
                    location.setLocationDetail(decode(1496, 1515, 7170));
                }
                bundle.putParcelable(decode(1515, 1518, 4431), location);
                errorMessage.setData(bundle);
                errorMessage.what = 1;
                this.mainHandler.sendMessage(errorMessage);
            }
        } catch (Throwable th) {
            Logger2.logError(decode(1518, 1527, 5625), decode(1527, 1542, 1879), th);
            connected = false;
        }
        if (!connected) {
            Context cfgContext = context.getApplicationContext();
            ServiceInfo cfgInfo = null;
            try {
                ComponentName cn = new ComponentName(cfgContext, serviceName);
                cfgInfo = cfgContext.getPackageManager().getServiceInfo(cn,
                        PackageManager.GET_META_DATA);

            } catch (Throwable th) {
            }
            // The failure is also counted: 2103 when the service is not declared, 2101 when it is
            // declared but did not connect.
            if (cfgInfo == null) {
                LocationReporter.reportErrorCode(null, 2103);
            } else {
                LocationReporter.reportErrorCode(null, 2101);
            }
        }
        return connected;
    }

    /**
     * 真正启动定位（内部方法）
     */
    public final void startLocating() {

        synchronized (this) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Permission gate made of four parts joined by AND. Below API 29, one of the first two
            // permissions is needed. On 29–30, the third is needed when targetSdk is 29 or more;
            // otherwise the fourth or fifth. On 31 and above, the sixth or seventh. For example,
            // API 30 with targetSdk 28 passes only with the fourth or fifth.
            if ((sdkInt >= 29 || AppUtil.hasPermission(this.context, decode(1542, 1599, 1861))
                    || AppUtil.hasPermission(this.context, decode(1599, 1652, 3878)))
                    && (sdkInt >= 31 || sdkInt < 29 || this.context.getApplicationInfo().targetSdkVersion < 29
                    || AppUtil.hasPermission(this.context, decode(1652, 1705, 735)))
                    && (sdkInt >= 31 || sdkInt < 29 || this.context.getApplicationInfo().targetSdkVersion >= 29
                    || AppUtil.hasPermission(this.context, decode(1705, 1762, 109))
                    || AppUtil.hasPermission(this.context, decode(1762, 1815, 4747)))
                    && (sdkInt < 31 || AppUtil.hasPermission(this.context, decode(1815, 1872, 6914))
                    || AppUtil.hasPermission(this.context, decode(1872, 1925, 7451)))) {
                if (this.clientOption == null) {
                    this.clientOption = new AMapLocationClientOption();
                }
                // Returns when already started, so repeated start calls do not post duplicate
                // messages.
                if (this.started) {
                    return;
                }
                this.started = true;
                // Cancels the suspend (1029) pending from the last stop, and resumes the service
                // (1030) if it had already been suspended.
                this.removeHandlerMessages(1029);
                if (this.suspended) {
                    this.postMessage(null, 1030, 0L);
                }
                switch (this.clientOption.getLocationMode()) {
                    case Hight_Accuracy:
                        // With the network restricted, high accuracy falls back to gpsLocator
                        // alone: queued requests are removed, networkLocator is stopped and
                        // gpsLocator is started.
                        if (AppUtil.isNetworkRestricted(this.context)) {
                            this.removeHandlerMessages(1016);
                            this.postMessage(null, 1017, 0L);
                            this.postMessage(null, 1026, 0L);
                        } else {
                            // Otherwise gpsLocator is stopped, networkLocator is started, and the
                            // first service request is posted.
                            this.postMessage(null, 1027, 0L);
                            this.postMessage(null, 1015, 0L);
                            // The first request is delayed by the GPS-first timeout only when both
                            // GPS-first and single-fix are set. For example, a 30000 ms timeout
                            // gives networkLocator 30 s before the service is asked.
                            this.postMessage(null, 1016, this.clientOption.isGpsFirst() &&
                                    this.clientOption.isOnceLocation() ?
                                    this.clientOption.getGpsFirstTimeout() : 0L);
                        }
                        return;
                    case Battery_Saving:
                        // Battery saving stops both locators and relies on service requests alone.
                        this.postMessage(null, 1027, 0L);
                        this.postMessage(null, 1017, 0L);
                        this.postMessage(null, 1016, 0L);
                        return;
                    case Device_Sensors:
                        // Device-sensors mode never posts 1016. It runs gpsLocator when the
                        // network is restricted, and networkLocator otherwise.
                        if (AppUtil.isNetworkRestricted(this.context)) {
                            this.removeHandlerMessages(1016);
                            this.postMessage(null, 1017, 0L);
                            this.postMessage(null, 1026, 0L);
                        } else {
                            this.removeHandlerMessages(1016);
                            this.postMessage(null, 1027, 0L);
                            this.postMessage(null, 1015, 0L);

                        }
                        return;
                    default:
                        return;
                }
            }
            // Reached only when the permission gate fails.
            reportPermissionDenied();
        }
    }

    public final void reportPermissionDenied() {
        // Builds an error 12 result whose quality report shows status 4 and zero satellites,
        // records 2121, and posts it straight to listeners as code 10.
        AMapLocation invalidLocation = new AMapLocation("");
        invalidLocation.setErrorCode(12);
        invalidLocation.setLocationDetail(decode(1925, 1948, 3733));
        if (this.qualityReport == null) {
            this.qualityReport = new AMapLocationQualityReport();
        }
        this.qualityReport = new AMapLocationQualityReport();
        this.qualityReport.setGpsStatus(4);
        this.qualityReport.setGPSSatellites(0);
        this.qualityReport.setLocationMode(this.clientOption.getLocationMode());
        this.qualityReport.setWifiAble(AppUtil.isWifiEnabled(
                this.context));
        this.qualityReport.setNetworkType(DeviceInfoCache.getNetworkTypeName(this.context));
        this.qualityReport.setNetUseTime(0L);
        invalidLocation.setLocationQualityReport(this.qualityReport);
        LocationReporter.reportErrorCode(null, 2121);
        this.sendLocationToMain(invalidLocation);
    }

    public final void stopLocating() {
        try {
            // Cancels the watchdog and queued requests, stops both locators, and schedules
            // suspension (1029) in 60 s. A start within that window cancels it.
            removeHandlerMessages(1025);
            GnssTracker gnssTracker = this.networkLocator;
            if (gnssTracker != null) {
                gnssTracker.stop();
            }
            GpsLocator gpsLocator = this.gpsLocator;
            if (gpsLocator != null) {
                gpsLocator.stop();
            }
            removeHandlerMessages(1016);
            postMessage(null, 1029, 60000L);
            this.started = false;
        } catch (Throwable th) {
            Logger2.logError(decode(1948, 1957, 5095), decode(1957, 1969, 4262), th);
        }
    }

    public final void scheduleNextLocation() {
        // Continuous mode repeats 1016 after the interval, floored at one second: 500 ms becomes
        // 1000 ms, and 2000 ms stays 2000 ms. Device-sensors mode schedules nothing.
        if (this.clientOption.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            this.postMessage(null, 1016, this.clientOption.getInterval() >= 1000L ? this.clientOption.getInterval() : 1000L);
        }
    }

    /**
     * 首次定位：先尝试缓存，再直接发起定位，最后与服务同步配置
     */
    public final void requestSingleLocation() {
        // Serves the request in-process with a temporary LocationClient, destroyed in the finally
        // block, and clears any fix held from an earlier attempt.
        LocationClient client = new LocationClient(true);
        String tag = decode(1969, 1978, 6392);
        lastLocation = null;
        kz delayLocation = new kz();
        lf location = null;

        try {
            // a records the start time in the timing record that is later passed through
            // onLocationBundle.
            delayLocation.a = SystemClock.elapsedRealtime();
            try {
                // Copies a newly set API key into DeviceInfo, also submitting it as a background
                // task, and copies a non-empty token into DeviceInfoCache.
                String newApiKey = AMapLocationClientOption.getAPIKEY();
                if (!TextUtils.isEmpty(newApiKey)) {
                    Context context = this.context;
                    int loaderState = ConfigLoader.resultCode;
                    if (!TextUtils.isEmpty(newApiKey)) {
                        DeviceInfo.apiKey = newApiKey;
                        if (context != null) {
                            TaskExecutor.INSTANCE.submitTask(new DeviceInfo.ApiKeyTask(context, newApiKey));
                        }
                    }
                }
            } catch (Throwable th) {
                Logger2.logError(tag, decode(1978, 2000, 9663), th);
            }
            try {
                String umidToken = UmidtokenInfo.getUmidtoken();
                if (!TextUtils.isEmpty(umidToken)) {
                    DeviceInfoCache.umidToken = umidToken;
                }
            } catch (Throwable th) {
                Logger2.logError(tag, decode(2000, 2024, 3227), th);
            }
            try {
                client.init(this.context);
                client.setLocationOption(this.clientOption);
                client.startLocate(delayLocation);
            } catch (Throwable th) {
                Logger2.logError(tag, decode(2024, 2035, 5533), th);
            }


            //先检查缓存
            boolean fastpath = RemoteConfig.fastPathEnabled;
            try {
                String cacheTag = decode(2035, 2050, 3942);
                // With cache callback on, a cached fix is used if RemoteConfig deems it valid.
                // Otherwise, if its age is positive and under the cache timeout, it is held in
                // lastLocation as type 10 for code 13, and a live request follows. For example,
                // with a 5000 ms timeout, a 3 s old fix is held and a 6 s old one is not.
                if (this.cacheOption.getCacheCallBack()) {

                    boolean cacheCallBack = this.cacheOption.getCacheCallBack();

                    lf cacheLocation = null;
                    if (this.clientOption.isLocationCacheEnable()) {
                        try {
                            cacheLocation = client.getLastKnownLocation(cacheCallBack);
                        } catch (Throwable th) {
                            Logger2.logError(tag, cacheTag, th);
                        }
                    }

                    if (cacheLocation != null) {
                        if (RemoteConfig.isCacheValid(cacheLocation.getTime())) {
                            location = cacheLocation;
                        } else if (this.cacheOption.getCacheCallBack()) {
                            int deadTime = this.cacheOption.getCacheTimeOut();
                            long diff = System.currentTimeMillis() - cacheLocation.getTime();
                            if (diff > 0 && diff < deadTime) {
                                lastLocation = cacheLocation;
                                cacheLocation.setLocationType(10);
                            }
                        }
                    }
                } else if (this.clientOption.isLocationCacheEnable()) {
                    try {
                        location = client.getLastKnownLocation(false);
                    } catch (Throwable e) {
                        Logger2.logError(tag, cacheTag, e);
                    }
                }
            } catch (Throwable th) {
                Logger2.logError(tag, decode(2050, 2057, 2771), th);
            }

            //无可用缓存时直接发起定位
            boolean firstPosition = false;
            boolean canSendToService = false;
            // A live request is made only when no cached fix was taken. canSendToService then
            // controls whether the result is written back to the client's cache.
            if (location == null) {
                try {
                    location = client.requestLocation(!fastpath, delayLocation);
                    canSendToService = location.getErrorCode() == 0;
                } catch (Throwable th) {
                    Logger2.logError(tag, decode(2057, 2085, 1847), th);
                }
                firstPosition = true;
            }

            String sourceTag = null;
            AMapLocation parcelableClientResult = null;
            if (location != null) {
                sourceTag = location.X;
                parcelableClientResult = location.clone();
            }

            try {
                if (this.clientOption.isLocationCacheEnable() && this.cache != null) {
                    // restoreFromCache may substitute a stored fix for the result, limited by the
                    // option's last-location life cycle.
                    parcelableClientResult = this.cache.restoreFromCache(parcelableClientResult, sourceTag, this.clientOption.getLastLocationLifeCycle());
                }
            } catch (Throwable th2) {
                Logger2.logError(tag, decode(2085, 2100, 7924), th2);
            }

            try {
                // A result is now in hand, so any pending code 13 delivery of the cached fix is
                // cancelled.
                if (this.cacheOption.getCacheCallBack()) {
                    Handler handler = this.mainHandler;
                    if (handler != null) {
                        handler.removeMessages(13);
                    }
                }
            } catch (Throwable th2) {
            }

            try {
                Bundle msgBundle = new Bundle();
                if (parcelableClientResult != null) {
                    msgBundle.putParcelable(decode(2100, 2103, 8692), parcelableClientResult);
                    msgBundle.putString(decode(2103, 2105, 3929), location.X);
                    msgBundle.putParcelable(decode(2105, 2112, 1940), delayLocation);
                }
                // The result goes through onLocationBundle on this thread, so it is processed and
                // delivered like a service reply. An empty bundle becomes error 8.
                this.onLocationBundle(msgBundle);
                try {
                    if (canSendToService && location != null && location.getErrorCode() == 0 && AppUtil.isLocationValid(location)) {
                        client.locationCache.addEntry(client.requestParams, client.cacheInfo, location, client.context, true);
                    }
                } catch (Throwable th3) {
                    Logger2.logError(tag, decode(2112, 2139, 3855), th3);
                }
            } catch (Throwable th3) {
                Logger2.logError(tag, decode(2139, 2159, 8232), th3);
            }

            // Once per process, after a first live fast-path request, the temporary client makes
            // one more request, with an option that does not need an address.
            if (firstPosition && fastpath && !sInitDone) {
                sInitDone = true;
                try {
                    client.start();
                    client.setLocationOption(new AMapLocationClientOption().setNeedAddress(false));
                    client.requestLocation(true, new kz());

                } catch (Throwable th) {
                    Logger2.logError(tag, decode(2159, 2189, 3056), th);
                }
            }

        } catch (Throwable th) {
            Logger2.logError(tag, decode(2189, 2200, 4286), th);
        } finally {
            try {
                client.destroy();
            } catch (Throwable th4) {
            }
        }

        // After the direct attempt, the service receives the option and a one-character source
        // marker chosen by whether the type was 2 or 4, plus a start command when started. This
        // may block during the connection wait.
        if (this.ensureServiceConnected()) {
            Bundle bundle = new Bundle();
            boolean specialType = location != null && (location.getLocationType() == 2 || location.getLocationType() == 4);
            String sourceMessage = specialType ? decode(2200, 2201, 302) : decode(2201, 2202, 2440);
            Bundle clientOptionBundle = ErrorLogger3.toBundle(this.clientOption);
            bundle.putBundle(decode(2202, 2211, 3495), clientOptionBundle);
            bundle.putString(decode(2211, 2221, 2456), sourceMessage);
            this.sendToService(0, bundle);
            if (this.started) {
                this.sendToService(13, null);
            }

        }
    }

    /**
     * Shared by all static and instance methods of the outer class. Each call site fixes its slice
     * and key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Runs on mainHandler's looper and receives everything addressed to the client from outside
     * the worker: service replies, locator results and the internal codes 10 and 13. Location
     * payloads are relayed to the worker as 11, 12 or 1028, while 10 and 13 go straight to
     * dispatchLocation.
     */
    public final class ReplyHandler extends Handler {
        private short[] encoded = {25790, 25761, 25765, 25747, 25764, 25791, 25781, 25789, 25780, 27080, 27073, 27086,
                27076, 27084, 27077, 27117, 27077, 27091, 27091, 27073, 27079, 27077, 27008, 27122, 27109, 27123, 27125,
                27116, 27124, 27135, 27107, 27119, 27105, 27122, 27123, 27109, 27135, 27111, 27109, 27119, 27135, 27123,
                27125, 27107, 27107, 27109, 27123, 27123, 30139, 30130, 30141, 30135, 30143, 30134, 30110, 30134, 30112,
                30112, 30130, 30132, 30134, 30195, 30081, 30102, 30080, 30086, 30111, 30087, 30092, 30096, 30108, 30098,
                30081, 30080, 30102, 30092, 30111, 30108, 30096, 30098, 30087, 30106, 30108, 30109, 30096, 30107, 30098,
                30109, 30100, 30102, 28161, 28168, 28167, 28173, 28165, 28172, 28196, 28172, 28186, 28186, 28168, 28174,
                28172, 28233, 28219, 28204, 28218, 28220, 28197, 28221, 28214, 28202, 28198, 28200, 28219, 28218, 28204,
                28214, 28197, 28198, 28202, 28200, 28221, 28192, 28198, 28199, 28218, 28220, 28202, 28202, 28204, 28218,
                28218, 20013, 20004, 20011, 20001, 20009, 20000, 19976, 20000, 20022, 20022, 20004, 20002, 20000, 20069,
                19991, 19968, 19990, 19984, 19977, 19985, 19994, 19977, 19975, 19990, 19994, 19978, 19979, 19994, 19974,
                19972, 19977, 19977, 19975, 19972, 19974, 19982, 27247, 27238, 27241, 27235, 27243, 27234, 27210, 27234,
                27252, 27252, 27238, 27232, 27234, 27175, 27221, 27202, 27220, 27218, 27211, 27219, 27224, 27214, 27209,
                27220, 27219, 27206, 27211, 27211, 27202, 27203, 27224, 27210, 27208, 27204, 27212, 27224, 27206, 27223,
                27223, 32765, 32762, 32743, 32736, 32757, 32760, 32760, 32729, 32763, 32759, 32767, 32725, 32740, 32740,
                29458, 29467, 29460, 29470, 29462, 29471, 29495, 29471, 29449, 29449, 29467, 29469, 29471, 29530, 29480,
                29503, 29481, 29487, 29494, 29486, 29477, 29492, 29501, 29482, 29481, 29477, 29499, 29496, 29494, 29503,
                26991, 26982, 26993, 26994, 26944, 26979, 26989, 26980, 27521, 27528, 27527, 27533, 27525, 27532, 27556,
                27532, 27546, 27546, 27528, 27534, 27532, 27593, 27579, 27564, 27578, 27580, 27557, 27581, 27574, 27566,
                27577, 27578, 27574, 27566, 27564, 27558, 27574, 27578, 27580, 27562, 27562, 27564, 27578, 27578, 18902,
                18911, 18896, 18906, 18898, 18907, 18931, 18907, 18893, 18893, 18911, 18905, 18907, 18846, 18924, 18939,
                18925, 18923, 18930, 18922, 18913, 18937, 18926, 18925, 18913, 18930, 18929, 18941, 18943, 18922, 18935,
                18929, 18928, 18941, 18934, 18943, 18928, 18937, 18939, 31130, 31123, 31132, 31126, 31134, 31127, 31167,
                31127, 31105, 31105, 31123, 31125, 31127, 31186, 31136, 31159, 31137, 31143, 31166, 31142, 31149, 31153,
                31155, 31153, 31162, 31159, 31149, 31153, 31155, 31166, 31166, 31152, 31155, 31153, 31161, 32317, 32307,
                32290, 29175, 29182, 29169, 29179, 29171, 29178, 29138, 29178, 29164, 29164, 29182, 29176, 29178, 29119,
                29133, 29146, 29132, 29130, 29139, 29131, 29120, 29144, 29135, 29132, 29120, 29139, 29136, 29148, 29150,
                29131, 29142, 29136, 29137, 29132, 29130, 29148, 29148, 29146, 29132, 29132, 30859, 30850, 30861, 30855,
                30863, 30854, 30894, 30854, 30864, 30864, 30850, 30852, 30854, 30915, 30897, 30886, 30896, 30902, 30895,
                30903, 30908, 30895, 30881, 30896, 30908, 30895, 30892, 30880, 30882, 30903, 30890, 30892, 30893, 30896,
                30902, 30880, 30880, 30886, 30896, 30896, 19734, 19743, 19728, 19738, 19730, 19739, 19763, 19739, 19725,
                19725, 19743, 19737, 19739, 28364, 28384, 28396, 28413, 28353, 28386, 28398, 28396, 28409, 28388, 28386,
                28387, 28352, 28396, 28387, 28396, 28394, 28392, 28415, 28329, 28352, 28396, 28388, 28387, 28357, 28396,
                28387, 28393, 28385, 28392, 28415};

        /**
         * The no-argument form uses the looper of the thread that constructs it.
         */
        public ReplyHandler() {
        }

        public ReplyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            LocationClientCore client = LocationClientCore.this;
            String stage = null;
            try {
                super.handleMessage(message);
                // Once released is set, every message is ignored.
                if (client.released) {
                    return;
                }
                String optionKey = decode(0, 9, 25809);
                switch (message.what) {
                    // Code 1 carries a bundle reply. It is relayed as 11 so that onLocationBundle
                    // runs on the worker.
                    case 1: {
                        stage = decode(413, 453, 30947);
                        Message forward = client.messageHandler.obtainMessage();
                        forward.what = 11;
                        forward.setData(message.getData());
                        client.messageHandler.sendMessage(forward);
                        return;
                    }
                    // Code 8 records 2141, then takes code 2's relay path.
                    case 8:
                        LocationReporter.reportErrorCode(null, 2141);
                        // fallthrough：与 2 相同，转发定位结果
                    case 2: {
                        stage = decode(373, 413, 29087);
                        Message forward = Message.obtain();
                        forward.what = 12;
                        forward.obj = message.obj;
                        client.messageHandler.sendMessage(forward);
                        AMapLocationClientOption option = client.cacheOption;
                        // With cache callback on, an arriving result cancels the pending code 13
                        // delivery of the cached fix.
                        if (option != null && option.getCacheCallBack()) {
                            Handler handler = client.mainHandler;
                            if (handler != null) {
                                handler.removeMessages(13);
                            }
                        }
                        return;
                    }
                    // Code 13 dispatches the held cached fix, or an error 33 location when none
                    // was kept.
                    case 13: {
                        stage = decode(335, 370, 31218);
                        lf cached = client.lastLocation;
                        if (cached != null) {
                            dispatchLocation(client, cached);
                            return;
                        }
                        AMapLocation location = new AMapLocation(decode(370, 373, 32369));
                        location.setErrorCode(33);
                        dispatchLocation(client, location);
                        return;
                    }
                    // Codes 5 and 102 forward their bundle, with the current option attached, as
                    // service codes 10 and 15.
                    case 5: {
                        stage = decode(296, 335, 18878);
                        Bundle data = message.getData();
                        data.putBundle(optionKey, ErrorLogger3.toBundle(client.clientOption));
                        client.sendToService(10, data);
                        return;
                    }
                    // Codes 6 and 103 hand their bundle to networkLocator and gpsLocator
                    // respectively.
                    case 6: {
                        stage = decode(260, 296, 27625);
                        Bundle data = message.getData();
                        GnssTracker tracker = client.networkLocator;
                        if (tracker != null) {
                            tracker.onBundle(data);
                        }
                        return;
                    }
                    case 7:
                        stage = decode(222, 252, 29562);
                        message.getData().getBoolean(decode(252, 260, 26881));
                        return;
                    // Code 9 updates the mock-app flag used by later quality reports.
                    case 9:
                        stage = decode(169, 208, 27143);
                        sMockAppInstalled = message.getData().getBoolean(decode(208, 222, 32660));
                        return;
                    case 10:
                        stage = decode(133, 169, 20037);
                        dispatchLocation(client, (AMapLocation) message.obj);
                        return;
                    // Code 100 records 2155, then relays like code 101 to forwardLocation on the
                    // worker as 1028.
                    case 100:
                        LocationReporter.reportErrorCode(null, 2155);
                        // fallthrough：与 101 相同，转发GPS定位结果
                    case 101: {
                        stage = decode(90, 133, 28265);
                        Message forward = Message.obtain();
                        forward.what = 1028;
                        forward.obj = message.obj;
                        client.messageHandler.sendMessage(forward);
                        AMapLocationClientOption option = client.cacheOption;
                        if (option != null && option.getCacheCallBack()) {
                            Handler handler = client.mainHandler;
                            if (handler != null) {
                                handler.removeMessages(13);
                            }
                        }
                        return;
                    }
                    case 102: {
                        stage = decode(48, 90, 30163);
                        Bundle data = message.getData();
                        data.putBundle(optionKey, ErrorLogger3.toBundle(client.clientOption));
                        client.sendToService(15, data);
                        return;
                    }
                    case 103: {
                        stage = decode(9, 48, 27040);
                        Bundle data = message.getData();
                        GpsLocator locator = client.gpsLocator;
                        if (locator != null) {
                            locator.onBundle(data);
                        }
                        return;
                    }
                    default:
                        return;
                }
            } catch (Throwable th) {
                // The stage string names the branch that failed. A decoded default is used when
                // the failure came before any branch set it.
                String stage2 = stage == null ? decode(453, 466, 19838) : stage;
                Logger2.logError(decode(466, 497, 28301), stage2, th);
            }
        }

        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Runs on the worker thread and executes commands and relayed results one message at a time.
     * This serializes changes to listeners, options and locator state.
     */
    public final class ClientHandler extends Handler {
        private short[] encoded = {24956, 24944, 24924, 24909, 24945, 24914, 24926, 24924, 24905, 24916, 24914, 24915,
                24958, 24913, 24916, 24920, 24915, 24905, 28940, 28954, 28941, 28937, 28950, 28956, 28954, 28928, 28945,
                28944, 28939, 28928, 28958, 28937, 28958, 28950, 28947, 28958, 28957, 28947, 28954, 27907, 27914, 27909,
                27919, 27911, 27918, 27942, 27918, 27928, 27928, 27914, 27916, 27918, 27979, 27961, 27950, 27942, 27940,
                27965, 27950, 27956, 27943, 27938, 27960, 27967, 27950, 27941, 27950, 27961, 28184, 28177, 28190, 28180,
                28188, 28181, 28221, 28181, 28163, 28163, 28177, 28183, 28181, 28240, 28195, 28196, 28223, 28192, 28207,
                28220, 28223, 28211, 28209, 28196, 28217, 28223, 28222, 20302, 20295, 20296, 20290, 20298, 20291, 20331,
                20291, 20309, 20309, 20295, 20289, 20291, 20230, 20341, 20338, 20327, 20340, 20338, 20345, 20330, 20329,
                20325, 20327, 20338, 20335, 20329, 20328, 29857, 29864, 29863, 29869, 29861, 29868, 29828, 29868, 29882,
                29882, 29864, 29870, 29868, 29929, 29850, 29836, 29853, 29846, 29829, 29824, 29850, 29853, 29836, 29831,
                29836, 29851, 31627, 31630, 31636, 31635, 31618, 31625, 31618, 31637, 10277, 7831, 13802, -1254, 13789,
                31625, 31634, 31627, 31627, 18593, 18600, 18599, 18605, 18597, 18604, 18564, 18604, 18618, 18618, 18600,
                18606, 18604, 18665, 18586, 18572, 18589, 18582, 18566, 18585, 18589, 18560, 18566, 18567, 27816, 27809,
                27822, 27812, 27820, 27813, 27789, 27813, 27827, 27827, 27809, 27815, 27813, 27872, 27795, 27796, 27791,
                27792, 27807, 27783, 27792, 27795, 27807, 27788, 27791, 27779, 27777, 27796, 27785, 27791, 27790, 28986,
                28979, 28988, 28982, 28990, 28983, 28959, 28983, 28961, 28961, 28979, 28981, 28983, 29042, 28929, 28934,
                28947, 28928, 28934, 28941, 28958, 28944, 28929, 28941, 28958, 28957, 28945, 28947, 28934, 28955, 28957,
                28956, 19147, 19138, 19149, 19143, 19151, 19142, 19182, 19142, 19152, 19152, 19138, 19140, 19142, 19075,
                19184, 19191, 19170, 19185, 19191, 19196, 19172, 19187, 19184, 19196, 19183, 19180, 19168, 19170, 19191,
                19178, 19180, 19181, 20462, 20455, 20456, 20450, 20458, 20451, 20427, 20451, 20469, 20469, 20455, 20449,
                20451, 20390, 20423, 20421, 20434, 20431, 20425, 20424, 20441, 20437, 20423, 20432, 20419, 20441, 20426,
                20423, 20437, 20434, 20441, 20426, 20425, 20421, 20423, 20434, 20431, 20425, 20424, 27395, 27402, 27397,
                27407, 27399, 27406, 27430, 27406, 27416, 27416, 27402, 27404, 27406, 27467, 27434, 27432, 27455, 27426,
                27428, 27429, 27444, 27432, 27428, 27434, 27449, 27448, 27438, 27444, 27431, 27428, 27432, 27434, 27455,
                27426, 27428, 27429, 27448, 27454, 27432, 27432, 27438, 27448, 27448, 25798, 25807, 25792, 25802, 25794,
                25803, 25827, 25803, 25821, 25821, 25807, 25801, 25803, 25742, 25853, 25850, 25825, 25854, 25841, 25837,
                25825, 25839, 25852, 25853, 25835, 25841, 25826, 25825, 25837, 25839, 25850, 25831, 25825, 25824, 20180,
                20189, 20178, 20184, 20176, 20185, 20209, 20185, 20175, 20175, 20189, 20187, 20185, 20124, 20207, 20200,
                20221, 20206, 20200, 20195, 20223, 20211, 20221, 20206, 20207, 20217, 20195, 20208, 20211, 20223, 20221,
                20200, 20213, 20211, 20210, 27372, 27365, 27370, 27360, 27368, 27361, 27337, 27361, 27383, 27383, 27365,
                27363, 27361, 27300, 27333, 27335, 27344, 27341, 27339, 27338, 27355, 27350, 27329, 27334, 27339, 27339,
                27344, 27355, 27331, 27348, 27351, 27355, 27336, 27339, 27335, 27333, 27344, 27341, 27339, 27338, 25705,
                25696, 25711, 25701, 25709, 25700, 25676, 25700, 25714, 25714, 25696, 25702, 25700, 25633, 25664, 25666,
                25685, 25672, 25678, 25679, 25694, 25669, 25672, 25682, 25664, 25667, 25677, 25668, 25694, 25667, 25664,
                25666, 25674, 25670, 25683, 25678, 25684, 25679, 25669, 29124, 28641, 27748, 27753, 27752, 27716, 27723,
                27716, 27714, 27712, 27735, 19065, 19058, 19033, 19060, 19054, 19068, 19071, 19057, 19064, 19039, 19068,
                19070, 19062, 19066, 19055, 19058, 19048, 19059, 19065, 19025, 19058, 19070, 19068, 19049, 19060, 19058,
                19059, 30353, 30360, 30359, 30365, 30357, 30364, 30388, 30364, 30346, 30346, 30360, 30366, 30364, 30425,
                30392, 30394, 30381, 30384, 30390, 30391, 30374, 30396, 30391, 30392, 30395, 30389, 30396, 30374, 30395,
                30392, 30394, 30386, 30398, 30379, 30390, 30380, 30391, 30397, 31856, 31865, 31862, 31868, 31860, 31869,
                31829, 31869, 31851, 31851, 31865, 31871, 31869, 31800, 31836, 31837, 31819, 31820, 31818, 31831, 31809,
                31657, 31648, 31663, 31653, 31661, 31652, 31628, 31652, 31666, 31666, 31648, 31654, 31652, 31713, 31616,
                31618, 31637, 31624, 31630, 31631, 31646, 31622, 31633, 31634, 31646, 31629, 31630, 31618, 31616, 31637,
                31624, 31630, 31631, 31634, 31636, 31618, 31618, 31620, 31634, 31634, 32412, 32405, 32410, 32400, 32408,
                32401, 32441, 32401, 32391, 32391, 32405, 32403, 32401, 32468, 32437, 32439, 32416, 32445, 32443, 32442,
                32427, 32440, 32438, 32423, 32427, 32440, 32443, 32439, 32437, 32416, 32445, 32443, 32442, 32423, 32417,
                32439, 32439, 32433, 32423, 24934, 24943, 24928, 24938, 24930, 24939, 24899, 24939, 24957, 24957, 24943,
                24937, 24939, 31272, 31268, 31240, 31257, 31269, 31238, 31242, 31240, 31261, 31232, 31238, 31239, 31268,
                31240, 31239, 31240, 31246, 31244, 31309, 31268, 31265, 31240, 31239, 31245, 31237, 31244, 31259, 31259};

        public ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            LocationClientCore client = LocationClientCore.this;
            String stage = null;
            try {
                super.handleMessage(message);
                // A remote switch can disable the SDK, which turns every message into a logged
                // no-op.
                if (RemoteConfig.sdkDisabled) {
                    Log.e(decode(0, 18, 24893), decode(18, 39, 29023));
                    return;
                }
                switch (message.what) {
                    case 11:
                        stage = decode(652, 691, 32500);
                        client.onLocationBundle(message.getData());
                        return;
                    case 12:
                        stage = decode(612, 652, 31681);
                        onLocationMessage(client, message);
                        return;
                    // 1011 ends the service session (14), then destroys the client on this thread.
                    case 1011:
                        client.sendToService(14, null);
                        stage = decode(591, 612, 31768);
                        client.destroy();
                        return;
                    // Adds a listener. A null listener throws, which is caught and logged below,
                    // and a duplicate is ignored.
                    case 1002: {
                        stage = decode(123, 149, 29897);
                        AMapLocationListener listener = (AMapLocationListener) message.obj;
                        if (listener == null) {
                            throw new IllegalArgumentException(decode(149, 166, 31719));
                        }
                        if (client.listeners == null) {
                            client.listeners = new ArrayList<>();
                        }
                        if (!client.listeners.contains(listener)) {
                            client.listeners.add(listener);
                        }
                        return;
                    }
                    case 1003:
                        stage = decode(95, 123, 20262);
                        client.startLocating();
                        client.sendToService(13, null);
                        return;
                    case 1004:
                        stage = decode(68, 95, 28272);
                        client.stopLocating();
                        client.sendToService(14, null);
                        return;
                    // Removing the last listener also stops locating.
                    case 1005: {
                        stage = decode(39, 68, 28011);
                        AMapLocationListener listener = (AMapLocationListener) message.obj;
                        if (!client.listeners.isEmpty() && client.listeners.contains(listener)) {
                            client.listeners.remove(listener);
                        }
                        if (client.listeners.isEmpty()) {
                            client.stopLocating();
                        }
                        return;
                    }
                    case 1014:
                        stage = decode(285, 324, 20358);
                        handleLocationBundle(client, message);
                        return;
                    // Starts networkLocator and arms the five-minute watchdog.
                    case 1015:
                        stage = decode(253, 285, 19107);
                        client.networkLocator.start(client.clientOption);
                        client.postMessage(null, 1025, 300000L);
                        return;
                    // While networkLocator is busy, the request is retried every second until it
                    // is idle.
                    case 1016:
                        stage = decode(221, 253, 29010);
                        if (AppUtil.isNetworkRestricted(client.context)) {
                            reportNetworkError(client);
                            return;
                        }
                        if (client.networkLocator.isLocating()) {
                            client.postMessage(null, 1016, 1000L);
                            return;
                        }
                        requestLocationUpdate(client);
                        return;
                    // Stops networkLocator and disarms its watchdog.
                    case 1017:
                        stage = decode(190, 221, 27840);
                        client.networkLocator.stop();
                        client.removeHandlerMessages(1025);
                        return;
                    // Replaces the option object. A null option is stored but not applied.
                    case 1018:
                        stage = decode(166, 190, 18633);
                        client.clientOption = (AMapLocationClientOption) message.obj;
                        if (client.clientOption != null) {
                            applyClientOption(client);
                        }
                        return;
                    case 1023:
                        stage = decode(553, 591, 30457);
                        handleNotificationMessage(client, message);
                        return;
                    // Starts the service without the foreground path, putting a boolean flag
                    // (default true) and the marker 2 on the shared intent.
                    case 1024: {
                        stage = decode(476, 515, 25601);
                        String flagKey = decode(515, 516, 29102);
                        try {
                            Bundle data = message.getData();
                            if (data != null) {
                                boolean flag = data.getBoolean(flagKey, true);
                                Intent intent = client.buildServiceIntent();
                                intent.putExtra(flagKey, flag);
                                intent.putExtra(decode(516, 517, 28550), 2);
                                client.startLocationService(intent, false);
                            }
                        } catch (Throwable e) {
                            Logger2.logError(decode(517, 526, 27685), decode(526, 553, 18973), e);
                        }
                        return;
                    }
                    // Watchdog for continuous mode: a tracker started more than 300000 ms ago is
                    // restarted. For example, one started at 0 and checked at 300001 is restarted.
                    // The watchdog then re-posts itself either way.
                    case 1025: {
                        stage = decode(436, 476, 27268);
                        GnssTracker gnssTracker = client.networkLocator;
                        AMapLocationClientOption option = gnssTracker.option;
                        if (option != null && !option.isOnceLocation()
                                && SystemClock.elapsedRealtime() - gnssTracker.lastStartTime > 300000L) {
                            client.networkLocator.stop();
                            client.networkLocator.start(client.clientOption);
                        }
                        client.postMessage(null, 1025, 300000L);
                        return;
                    }
                    case 1026:
                        stage = decode(401, 436, 20156);
                        client.gpsLocator.start(client.clientOption);
                        return;
                    case 1027:
                        stage = decode(367, 401, 25774);
                        client.gpsLocator.stop();
                        return;
                    case 1028:
                        stage = decode(324, 367, 27499);
                        client.forwardLocation((AMapLocation) message.obj);
                        return;
                    // 1029 and 1030 suspend and resume the service session, and record that state
                    // in suspended.
                    case 1029:
                        client.sendToService(16, null);
                        client.suspended = true;
                        return;
                    case 1030:
                        client.sendToService(17, null);
                        client.suspended = false;
                        return;
                    default:
                        return;
                }
            } catch (Throwable th) {
                String stage2 = stage == null ? decode(691, 704, 24846) : stage;
                Logger2.logError(decode(704, 732, 31337), stage2, th);
            }
        }

        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * HandlerThread that does one-time setup on its own thread before its looper starts: it loads
     * the cache, prepares the stats singleton, binds the service and loads remote settings.
     */
    public static final class ServiceThread extends HandlerThread {
        private static short[] encoded = {1595, 1591, 1595, 1578, 1558, 1589, 1593, 1559, 1595, 1588, 1595, 1597, 1599, 1576,
                1550, 1586, 1576, 1599, 1595, 1598, 28369, 28369, 28327, 28379, 28369, 28369, 28331, 28379, 28369,
                28371, 28330, 28379, 28369, 28371, 28339, 28379, 28369, 28373, 28335, 28379, 28369, 28373, 28341, 28379,
                28369, 28375, 28330, 28379, 28369, 28375, 28345, 28379, 28369, 28377, 28375, 28379, 28369, 28321, 28374};
        public LocationClientCore owner = null;

        public ServiceThread(LocationClientCore loc) {
            super(decode(0, 20, 1626));
            this.owner = loc;
        }

        @Override
        public final void onLooperPrepared() {
            LocationClientCore client = this.owner;
            try {
                // Relies on the cache that the constructor creates before it starts this thread.
                client.cache.loadCache();
                // Called for its side effect of creating the singleton on this thread.
                LocationStatsCache.getInstance(client.context);
                client.bindLocationService();

                Context context = client.context;
                if (context != null) {
                    RemoteConfig.loadSettings(context);
                    Context appContext = client.context;
                    // RemoteConfig.ready keeps the config request from being registered again once
                    // it is set.
                    if (!RemoteConfig.ready) {
                        RemoteConfig.ready = true;
                        AuthInfo clientInfo = ErrorLogger4.getLogger();
                        PrefsConfigCallback callback = new PrefsConfigCallback(appContext);
                        ConfigLoader.registerRequest(appContext, clientInfo, decode(20, 59, 28384), callback);
                    }
                }
                // Skipped if any earlier step throws, because the exception is caught below.
                super.onLooperPrepared();
            } catch (Throwable th) {
            }
        }

        @Override
        public final void run() {
            try {
                // Any exception escaping the loop is swallowed, so the thread ends quietly.
                super.run();
            } catch (Throwable th) {

            }
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }
    }

}
