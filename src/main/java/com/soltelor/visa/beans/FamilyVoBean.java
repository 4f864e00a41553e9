/*
 * Data holder for a family record and the people linked to it, built from nested static classes.
 * FamilyVoBean pairs one LlVisaFamilyBean with a list of PersonsBean, and each PersonsBean pairs
 * one LlVisaFamilyPersonBean with one LlVisaPersonBean. Every setter stores its argument as given
 * and every getter returns the stored value, with no validation or defaults, so any field never
 * set reads as null. Reading a nested value therefore needs a null check at each level, for
 * example getPersons(), then an element's getLlVisaPerson(), then getName().
 */
package com.soltelor.visa.beans;

import java.util.List;

public class FamilyVoBean {


    /**
     * Null until setLlVisaFamily is called; no default instance is created.
     */
    private LlVisaFamilyBean llVisaFamily;
    /**
     * Holds the exact list passed to setPersons, so later changes to that list are visible through
     * getPersons.
     */
    private List<PersonsBean> persons;

    public void setLlVisaFamily(LlVisaFamilyBean llVisaFamily) {
        this.llVisaFamily = llVisaFamily;
    }

    /**
     * Stores the reference itself; passing null clears the persons list rather than emptying it.
     */
    public void setPersons(List<PersonsBean> persons) {
        this.persons = persons;
    }

    public LlVisaFamilyBean getLlVisaFamily() {
        return llVisaFamily;
    }

    /**
     * May return null, and callers that iterate must check for that first.
     */
    public List<PersonsBean> getPersons() {
        return persons;
    }

    /**
     * All fields here are Strings, including personId, unlike the Integer personId in
     * LlVisaFamilyPersonBean, so comparing the two ids needs a conversion.
     */
    public static class LlVisaFamilyBean {

        private String personId;
        private String country;
        private String city;
        private String addr;
        private String phone;

        /**
         * No format or emptiness check is applied; any String, including null, is stored.
         */
        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPersonId() {
            return personId;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getAddr() {
            return addr;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Groups the two records kept for one person; either half is null if its setter was never
     * called.
     */
    public static class PersonsBean {

        private LlVisaFamilyPersonBean llVisaFamilyPerson;
        private LlVisaPersonBean llVisaPerson;

        public void setLlVisaFamilyPerson(LlVisaFamilyPersonBean llVisaFamilyPerson) {
            this.llVisaFamilyPerson = llVisaFamilyPerson;
        }

        public void setLlVisaPerson(LlVisaPersonBean llVisaPerson) {
            this.llVisaPerson = llVisaPerson;
        }

        /**
         * Returns null when unset, so callers reading its fields must check the result first.
         */
        public LlVisaFamilyPersonBean getLlVisaFamilyPerson() {
            return llVisaFamilyPerson;
        }

        public LlVisaPersonBean getLlVisaPerson() {
            return llVisaPerson;
        }

        /**
         * Follows the same store-as-given, return-as-stored pattern; personId is a boxed Integer,
         * so an unset id reads as null rather than 0.
         */
        public static class LlVisaFamilyPersonBean {

            private Integer personId;
            private String profession;
            private String professioned;
            private String city;
            private String together;
            private String walk;
            private String createBy;

            private String addr;

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getAddr() {
                return addr;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setPersonId(Integer personId) {
                this.personId = personId;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public void setProfessioned(String professioned) {
                this.professioned = professioned;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setTogether(String together) {
                this.together = together;
            }

            public void setWalk(String walk) {
                this.walk = walk;
            }

            /**
             * Unboxing the result into an int throws NullPointerException when the id was never
             * set.
             */
            public Integer getPersonId() {
                return personId;
            }

            public String getProfession() {
                return profession;
            }

            public String getProfessioned() {
                return professioned;
            }

            public String getCity() {
                return city;
            }

            public String getTogether() {
                return together;
            }

            public String getWalk() {
                return walk;
            }
        }

        /**
         * The fields pid, type, orderId and userId are boxed Integers and may be null; all others
         * are plain Strings with no format enforced here.
         */
        public static class LlVisaPersonBean {

            private Integer pid;
            private String name;
            private String beforeName;
            private String surname;
            private String givenName;
            private String sex;
            private String birthday;
            private Integer type;
            private String country;
            private String province;
            private String nationality;
            private String isMarried;
            private Integer orderId;
            private Integer userId;
            private String relation;

            public void setPid(Integer pid) {
                this.pid = pid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setBeforeName(String beforeName) {
                this.beforeName = beforeName;
            }

            public void setSurname(String surname) {
                this.surname = surname;
            }

            public void setGivenName(String givenName) {
                this.givenName = givenName;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            /**
             * The birthday is kept as text exactly as passed; it is not parsed or checked as a
             * date.
             */
            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }

            /**
             * Stored as a String rather than a boolean, so whatever text the caller passes is kept
             * unchanged.
             */
            public void setIsMarried(String isMarried) {
                this.isMarried = isMarried;
            }

            public void setOrderId(Integer orderId) {
                this.orderId = orderId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            /**
             * Returns null when unset; assigning it to an int then throws NullPointerException.
             */
            public Integer getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }

            public String getBeforeName() {
                return beforeName;
            }

            public String getSurname() {
                return surname;
            }

            public String getGivenName() {
                return givenName;
            }

            public String getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
            }

            /**
             * No meaning is given to the type values in this class; they pass through unchanged.
             */
            public Integer getType() {
                return type;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getNationality() {
                return nationality;
            }

            public String getIsMarried() {
                return isMarried;
            }

            /**
             * Like the other Integer getters, this returns null if setOrderId was never called.
             */
            public Integer getOrderId() {
                return orderId;
            }

            public Integer getUserId() {
                return userId;
            }

            /**
             * Kept as free text; no allowed values are checked here.
             */
            public String getRelation() {
                return relation;
            }
        }
    }
}
