// Stand-in for the community web service (the app's JSON back end, not to be had here):
// the records of its sample data, read from data.json beside this class.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class Data {
    List<Community> communities = new ArrayList<>();
    List<House> houses = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<LandlordHouse> landlordHouses = new ArrayList<>();
    List<AnnouncementType> announcementTypes = new ArrayList<>();
    List<Announcement> announcements = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Ad> ads = new ArrayList<>();
    List<Module> recommendModules = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Repair> repairs = new ArrayList<>();
    List<Bill> bills = new ArrayList<>();
    List<PackageType> packageTypes = new ArrayList<>();
    List<PackageRecord> packageRecords = new ArrayList<>();
    /** 收到的意见反馈（数据文件里没有） */
    List<Feedback> feedbacks = new ArrayList<>();

    /** 每次都从类路径读一份新的数据 */
    static Data load() {
        try (Reader reader = new InputStreamReader(
                Data.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/data.json not readable", e);
        }
    }

    static class Community {
        String id;
        String name;
    }

    static class House {
        String id;
        String communityId;
        String name;
    }

    static class User {
        String id;
        String nickName;
        String phone;
        String email;
        String password;
        String payPassword;
        String wechatOpenId;
        String token;
        double points;
        double balance;
        String reviewStatus;
        String marketSkillAuthStatus;
        boolean userSkillReview;
        List<String> tags = new ArrayList<>();
        List<Binding> houses = new ArrayList<>();
    }

    /** 用户绑定的房屋 */
    static class Binding {
        String houseId;
        String identity;
        String userName;
    }

    /** 房东委托的房屋，statusName 为 null 表示已出租 */
    static class LandlordHouse {
        int houseId;
        String userId;
        String communityName;
        String houseName;
        String statusName;
    }

    static class AnnouncementType {
        String id;
        String name;
    }

    static class Announcement {
        String id;
        String communityId;
        String typeId;
        String title;
        String cover;
        String createTime;
    }

    static class Topic {
        String id;
        String communityId;
        String userId;
        String contain;
        String createTime;
        List<String> likes = new ArrayList<>();
        List<Picture> pictures = new ArrayList<>();
    }

    static class Picture {
        String pictureUrl;
        String text;
    }

    static class Ad {
        String picture;
        String activity;
        String activityId;
    }

    static class Module {
        String name;
        String activity;
        String icon;
    }

    static class Version {
        int platform;
        int versionCode;
        String versionName;
        boolean compulsory;
        String detail;
        String versionUrl;
    }

    static class Coupon {
        String couponsId;
        String typeId;
        String couponsName;
        String amount;
        String remark;
    }

    /** status：0 待受理，1 维修中，2 待支付，3 待确认（维修完成），4 已完成 */
    static class Repair {
        String id;
        String userId;
        String houseId;
        String repairProject;
        String createTime;
        int status;
        String amount;
        String reason;
    }

    static class Bill {
        String id;
        String userId;
        String houseId;
        String title;
        String amount;
        String createTime;
        boolean paid;
    }

    static class PackageType {
        String id;
        String name;
        String price;
    }

    static class PackageRecord {
        String id;
        String userId;
        String packageTypeId;
    }

    static class Feedback {
        String userId;
        String remark;
        String contactInformation;
    }
}
